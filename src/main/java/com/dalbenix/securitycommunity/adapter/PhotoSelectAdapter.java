/*
 * Shows the chosen photos in a RecyclerView using two parallel lists. pathList drives what is
 * displayed, and any entry equal to "addPhoto" is drawn with the footer layout as an add button.
 * New photos go to the front of pathList but to the end of fileList, so path position p pairs with
 * file index size-1-p. Tapping the add cell asks the listener to show the photo sheet. Tapping a
 * photo's delete icon removes the photo from both lists and redraws all rows.
 */
package com.dalbenix.securitycommunity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.logex.utils.ImageLoader;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.BaseListAdapter;

import java.io.File;
import java.util.List;

/**
 * 选择图片：已选图片 + 最后一格"addPhoto"添加按钮
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<BaseListAdapter.ViewHolder> {

    /**
     * Sentinel path that marks the add-button cell; getItemViewType compares each path entry with
     * it.
     */
    private static final String ADD_PHOTO = "addPhoto";
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final List<String> pathList;
    private final List<File> fileList;
    private final int photoLayoutId;
    private final int footerLayoutId;
    private PhotoSelectListener listener;

    public PhotoSelectAdapter(Context context, List<String> pathList, List<File> fileList, int photoLayoutId,
                              int footerLayoutId) {
        this.context = context;
        this.pathList = pathList;
        this.fileList = fileList;
        this.photoLayoutId = photoLayoutId;
        this.footerLayoutId = footerLayoutId;
    }

    public void setPhotoSelectListener(PhotoSelectListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends on the entry's content, not its position, so the add cell appears
        // wherever the sentinel sits in pathList.
        return ADD_PHOTO.equals(pathList.get(position)) ? TYPE_ADD : TYPE_PHOTO;
    }

    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == TYPE_ADD ? footerLayoutId : photoLayoutId;
        return new BaseListAdapter.ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseListAdapter.ViewHolder holder, int position) {
        // The add cell only gets a click listener and returns early, because it has no image or
        // delete icon to bind.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.showPhotoSheet();
                }
            });
            return;
        }
        ImageView photoView = holder.getView(R.id.iv_select_photo);
        ImageLoader.loadImage(context, photoView, pathList.get(position), R.color.adapter_image_place);
        // The position is read when the icon is tapped rather than captured here, because inserts
        // and removals shift rows. It can be NO_POSITION (-1), which removePhoto's range check
        // rejects.
        holder.getView(R.id.iv_photo_delete).setOnClickListener(v -> removePhoto(holder.getAdapterPosition()));
    }

    // 新图片插在路径列表前面、追加在文件列表后面，按倒序对应；在主线程调用，与列表的读取同一线程
    public void addPhoto(String path, File file) {
        pathList.add(0, path);
        // A null file adds only the path entry.
        if (file != null) {
            fileList.add(file);
        }
        notifyDataSetChanged();
    }

    private void removePhoto(int position) {
        // Ignores stale or negative positions, such as NO_POSITION from a holder that is no longer
        // bound.
        if (position < 0 || position >= pathList.size()) {
            return;
        }
        pathList.remove(position);
        // Uses the reversed pairing. Example: pathList [b, a, addPhoto] with fileList [a, b];
        // removing position 0 (b) gives 2-1-0 = 1, which is b's file. fileList has not shrunk yet
        // when this is computed.
        int fileIndex = fileList.size() - 1 - position;
        // For positions beyond the file entries the index is negative, so only the path is
        // removed.
        if (fileIndex >= 0 && fileIndex < fileList.size()) {
            fileList.remove(fileIndex);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pathList == null ? 0 : pathList.size();
    }

    public interface PhotoSelectListener {
        void showPhotoSheet();
    }
}
