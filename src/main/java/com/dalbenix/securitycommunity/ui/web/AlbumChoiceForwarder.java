/*
 * Passes the position of the item tapped in an ActionSheetDialog to the WebFragment's pickAlbum,
 * so the fragment handles the choice without implementing the sheet listener.
 */
package com.dalbenix.securitycommunity.ui.web;

import com.logex.widget.ActionSheetDialog;

final class AlbumChoiceForwarder implements ActionSheetDialog.OnSheetItemClickListener {
  private final WebFragment fragment;

  private AlbumChoiceForwarder(WebFragment fragment) {
    this.fragment = fragment;
  }

  public static ActionSheetDialog.OnSheetItemClickListener create(WebFragment fragment) {
    return new AlbumChoiceForwarder(fragment);
  }

  @Override
  public void onClick(int position) {
    fragment.pickAlbum(position);
  }
}
