/*
 * Stand-in for Xamarin.Android's native runtime, which can't be had here. Binds each listed n_ native
 * of a Java peer to a trampoline of its argument shape (ints and references), which hands the peer
 * and its boxed arguments to mono.android.Runtime.invoke and returns what that answers.
 */
#include <jni.h>
#include <string.h>

static jclass runtime, object, integer, boolean;
static jmethodID invoke, valueOf, booleanValue;

static jobject call (JNIEnv *env, jobject self, int count, const jobject *args)
{
	jobjectArray array = (*env)->NewObjectArray (env, count, object, NULL);
	for (int i = 0; i < count; i++)
		(*env)->SetObjectArrayElement (env, array, i, args [i]);
	return (*env)->CallStaticObjectMethod (env, runtime, invoke, self, array);
}

static jobject box (JNIEnv *env, jint value)
{
	return (*env)->CallStaticObjectMethod (env, integer, valueOf, value);
}

static void v (JNIEnv *env, jobject self) { call (env, self, 0, NULL); }
static void l_v (JNIEnv *env, jobject self, jobject a) { call (env, self, 1, &a); }
static jobject l_l (JNIEnv *env, jobject self, jobject a) { return call (env, self, 1, &a); }

static jboolean l_z (JNIEnv *env, jobject self, jobject a)
{
	jobject result = call (env, self, 1, &a);
	return result && (*env)->CallBooleanMethod (env, result, booleanValue);
}

static void ll_v (JNIEnv *env, jobject self, jobject a, jobject b)
{
	jobject args[] = { a, b };
	call (env, self, 2, args);
}

static void li_v (JNIEnv *env, jobject self, jobject a, jint b)
{
	jobject args[] = { a, box (env, b) };
	call (env, self, 2, args);
}

static void il_v (JNIEnv *env, jobject self, jint a, jobject b)
{
	jobject args[] = { box (env, a), b };
	call (env, self, 2, args);
}

static void iill_v (JNIEnv *env, jobject self, jint a, jint b, jobject c, jobject d)
{
	jobject args[] = { box (env, a), box (env, b), c, d };
	call (env, self, 4, args);
}

static const struct { const char *shape; void *trampoline; } shapes[] = {
	{ "()V", v }, { "(L)V", l_v }, { "(L)L", l_l }, { "(L)Z", l_z },
	{ "(LL)V", ll_v }, { "(LI)V", li_v }, { "(IL)V", il_v }, { "(IILL)V", iill_v },
};

static jclass global (JNIEnv *env, const char *name)
{
	return (*env)->NewGlobalRef (env, (*env)->FindClass (env, name));
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass cls, jclass peer, jstring name, jstring signature)
{
	if (!runtime) {
		runtime = (*env)->NewGlobalRef (env, cls);
		object = global (env, "java/lang/Object");
		integer = global (env, "java/lang/Integer");
		boolean = global (env, "java/lang/Boolean");
		invoke = (*env)->GetStaticMethodID (env, runtime, "invoke", "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
		valueOf = (*env)->GetStaticMethodID (env, integer, "valueOf", "(I)Ljava/lang/Integer;");
		booleanValue = (*env)->GetMethodID (env, boolean, "booleanValue", "()Z");
	}
	JNINativeMethod method = {
		(char *) (*env)->GetStringUTFChars (env, name, NULL),
		(char *) (*env)->GetStringUTFChars (env, signature, NULL), NULL
	};
	/* The shape keeps the signature's ints, booleans and void; each reference or array becomes L. */
	char shape [64];
	int length = 0;
	for (const char *p = method.signature; *p && length < 63; p++) {
		char kind = *p;
		if (*p == '[') {
			while (*p == '[')
				p++;
			kind = 'L';
		}
		if (*p == 'L') {
			p = strchr (p, ';');
			kind = 'L';
		}
		shape [length++] = kind;
	}
	shape [length] = 0;
	for (size_t i = 0; i < sizeof shapes / sizeof *shapes; i++)
		if (!strcmp (shape, shapes [i].shape))
			method.fnPtr = shapes [i].trampoline;
	if (method.fnPtr)
		(*env)->RegisterNatives (env, peer, &method, 1);
	else
		(*env)->ThrowNew (env, (*env)->FindClass (env, "java/lang/UnsupportedOperationException"), method.signature);
	(*env)->ReleaseStringUTFChars (env, name, method.name);
	(*env)->ReleaseStringUTFChars (env, signature, method.signature);
}
