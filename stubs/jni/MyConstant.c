/* Stand-in for the native library JNI_YunJuBao_service that jni/MyConstant loads.
 * getBaseUrl: the backend stand-in's address, from the setting SC_BASE_URL (environment or system property
 * sc.baseUrl), loopback by default; it always ends in "/". getKey: the request-signing key that the backend
 * stand-in (stubs/server) checks. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_BASE_URL "http://127.0.0.1:8080/"
#define SIGN_KEY "SecurityCommunityStandInKey"

static jstring property(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_com_dalbenix_securitycommunity_jni_MyConstant_getBaseUrl(JNIEnv *env, jclass cls, jobject context) {
    char url[1024];
    const char *value = getenv("SC_BASE_URL");
    jstring prop = property(env, "sc.baseUrl");
    const char *propValue = prop ? (*env)->GetStringUTFChars(env, prop, NULL) : NULL;
    if (propValue && *propValue) value = propValue;
    if (!value || !*value) value = DEFAULT_BASE_URL;
    strncpy(url, value, sizeof(url) - 2);
    url[sizeof(url) - 2] = 0;
    if (url[strlen(url) - 1] != '/') strcat(url, "/");
    if (propValue) (*env)->ReleaseStringUTFChars(env, prop, propValue);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL Java_com_dalbenix_securitycommunity_jni_MyConstant_getKey(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewStringUTF(env, SIGN_KEY);
}
