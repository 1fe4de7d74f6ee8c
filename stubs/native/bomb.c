/*
 * Stand-in for the native renderer library (libbomb) behind com.brarotra.ndk.JNILibrary.
 * The renderer is not part of the repository: these entry points draw and load nothing. The
 * Java stand-ins in com.brarotra.ndk.graphics keep what the game reads back.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_appStart(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_deviceReset(JNIEnv *env, jclass cls, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_step(JNIEnv *env, jclass cls, jfloat frameTime)
{
}

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_appEnd(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_passNativeFileInfo(JNIEnv *env, jclass cls, jint resId,
		jobject fd, jint offset, jint length)
{
}

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_setTextureData(JNIEnv *env, jclass cls, jintArray data)
{
}

/*
 * The frame counts {atlasSubResId, frameCount, ..., 0} are handed on to the Java stand-in
 * SequentialSprite, which times its frames with them.
 */
JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_setAnimationData(JNIEnv *env, jclass cls, jintArray data)
{
	jclass sprite = (*env)->FindClass(env, "com/brarotra/ndk/graphics/SequentialSprite");
	jmethodID method = (*env)->GetStaticMethodID(env, sprite, "setAnimationData", "([I)V");
	(*env)->CallStaticVoidMethod(env, sprite, method, data);
}

JNIEXPORT void JNICALL Java_com_brarotra_ndk_JNILibrary_bindTexture(JNIEnv *env, jclass cls, jint resId)
{
}
