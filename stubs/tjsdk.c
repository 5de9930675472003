/*
 * Stand-in for the tjsdk native core (its analytics, account-center and game-server clients) and
 * for the servers it talks to, which can't be had here. Written from tjInterface's calls: setters
 * keep their values, the account center keeps its registered accounts in memory, and the game
 * server echoes what it is sent. Events go back through tjInterface's static Fn methods.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NATIVE(ret, name, ...) \
    JNIEXPORT ret JNICALL Java_com_mitetec_tjsdk_tjInterface_##name(JNIEnv *env, jclass cls, ##__VA_ARGS__)
#define KEEP_STRING(name, slot) NATIVE(jboolean, name, jstring v) { keep(env, &slot, v); return JNI_TRUE; }
#define KEEP_VALUE(name, type, slot) NATIVE(jboolean, name, type v) { slot = v; return JNI_TRUE; }
#define ANSWER_TRUE(name) NATIVE(jboolean, name) { return JNI_TRUE; }
#define MAX_ACCOUNTS 256

/* analytics client */
static char *analyticsServer, *appID, *accountChannelID, *promotionChannelID, *releaseChannelID;
static char *appVer, *appVerString, *accountID, *gameServer;
static jint level, gender, age, source;
static jboolean anonymous;
/* game-server client */
static char *clientServer;
static jlong clientPlayerID, clientHashCode;
static jboolean clientConnected;
/* account center and its server */
static char *centerServer, *account, *password, *channel;
static jint serverID, zoneID;
static jboolean reconnect, autoRegist;
static jlong loginedPlayerID, loginedHashCode;
static char *registeredAccounts[MAX_ACCOUNTS], *registeredPasswords[MAX_ACCOUNTS];
static int registeredCount;

static void keep(JNIEnv *env, char **slot, jstring value)
{
    free(*slot);
    *slot = NULL;
    if (value) {
        const char *s = (*env)->GetStringUTFChars(env, value, NULL);
        *slot = strdup(s);
        (*env)->ReleaseStringUTFChars(env, value, s);
    }
}

static jstring give(JNIEnv *env, const char *value)
{
    return value ? (*env)->NewStringUTF(env, value) : NULL;
}

static int empty(const char *s)
{
    return s == NULL || *s == '\0';
}

/* Hands an event to tjInterface's Fn method and gives the answer for the call that raised it. */
static jboolean report(JNIEnv *env, jclass cls, const char *fn, jboolean answer)
{
    jmethodID m = (*env)->GetStaticMethodID(env, cls, fn, "()Z");
    (*env)->CallStaticBooleanMethod(env, cls, m);
    return answer;
}

static int find_account(const char *name)
{
    for (int i = 0; i < registeredCount; ++i)
        if (strcmp(registeredAccounts[i], name) == 0)
            return i;
    return -1;
}

/* FNV-1a over account and password: the center's login token for this account. */
static jlong hash_login(const char *name, const char *pass)
{
    unsigned long long h = 1469598103934665603ULL;
    for (const char *p = name; *p; ++p)
        h = (h ^ (unsigned char) *p) * 1099511628211ULL;
    h = (h ^ ':') * 1099511628211ULL;
    for (const char *p = pass; *p; ++p)
        h = (h ^ (unsigned char) *p) * 1099511628211ULL;
    return (jlong) h;
}

static jboolean regist(JNIEnv *env, jclass cls)
{
    if (empty(account) || empty(password) || find_account(account) >= 0 || registeredCount == MAX_ACCOUNTS)
        return report(env, cls, "FnCenterRegistErr", JNI_FALSE);
    registeredAccounts[registeredCount] = strdup(account);
    registeredPasswords[registeredCount++] = strdup(password);
    return report(env, cls, "FnCenterRegistSucceed", JNI_TRUE);
}

NATIVE(jstring, stringFromJNI)
{
    return (*env)->NewStringUTF(env, "tjsdk core stand-in");
}

NATIVE(jboolean, CInitSdk, jobject context)
{
    return JNI_TRUE;
}

ANSWER_TRUE(CLibStartUp)
ANSWER_TRUE(CLibRun)
ANSWER_TRUE(CLibShutDown)
NATIVE(jboolean, CLibRunOnce, jint millis) { return JNI_TRUE; }

KEEP_STRING(CAnalyticsSetAppID, appID)
KEEP_STRING(CAnalyticsSetAccountChannelID, accountChannelID)
KEEP_STRING(CAnalyticsSetPromotionChannelID, promotionChannelID)
KEEP_STRING(CAnalyticsSetReleaseChannelID, releaseChannelID)
KEEP_STRING(CAnalyticsSetAppVer, appVer)
KEEP_STRING(CAnalyticsSetAppVerString, appVerString)
KEEP_STRING(CAnalyticsSetAccountID, accountID)
KEEP_STRING(CAnalyticsSetGameServer, gameServer)
KEEP_STRING(CAnalyticsSetServerAddress, analyticsServer)
KEEP_VALUE(CAnalyticsSetLevel, jint, level)
KEEP_VALUE(CAnalyticsSetGender, jint, gender)
KEEP_VALUE(CAnalyticsSetAge, jint, age)
KEEP_VALUE(CAnalyticsSeSource, jint, source)
NATIVE(jboolean, CAnalyticsSetAnonymous) { anonymous = JNI_TRUE; return JNI_TRUE; }
ANSWER_TRUE(CAnalyticsStartUp)
ANSWER_TRUE(CAnalyticsLogin)
ANSWER_TRUE(CAnalyticsLogout)
ANSWER_TRUE(CAnalyticsResume)
ANSWER_TRUE(CAnalyticsPause)
ANSWER_TRUE(CAnalyticsExit)

KEEP_STRING(CClientSetServerAddress, clientServer)

NATIVE(jboolean, CClientSetPlayerInfo, jlong playerID, jlong hashCode)
{
    clientPlayerID = playerID;
    clientHashCode = hashCode;
    return JNI_TRUE;
}

NATIVE(jboolean, CClientConnect)
{
    if (empty(clientServer))
        return report(env, cls, "FnClientConnectFaild", JNI_FALSE);
    clientConnected = JNI_TRUE;
    return report(env, cls, "FnClientConnected", JNI_TRUE);
}

NATIVE(jboolean, CClientIsConnect)
{
    return clientConnected;
}

/* The stand-in server sends back what it receives. */
NATIVE(jboolean, CClientSend, jbyteArray arr, jint len)
{
    if (!clientConnected)
        return JNI_FALSE;
    jbyteArray echo = (*env)->NewByteArray(env, len);
    jbyte *bytes = (*env)->GetByteArrayElements(env, arr, NULL);
    (*env)->SetByteArrayRegion(env, echo, 0, len, bytes);
    (*env)->ReleaseByteArrayElements(env, arr, bytes, JNI_ABORT);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "FnClientRecved", "([B)Z");
    (*env)->CallStaticBooleanMethod(env, cls, m, echo);
    return JNI_TRUE;
}

NATIVE(jboolean, CClientDisconnect)
{
    clientConnected = JNI_FALSE;
    return report(env, cls, "FnClientDisconnect", JNI_TRUE);
}

KEEP_STRING(CCenterSetServerAddress, centerServer)
KEEP_STRING(CCenterSetPassword, password)
KEEP_STRING(CCenterSetAccount, account)
KEEP_STRING(CCenterSetChannel, channel)
KEEP_VALUE(CCenterSetServerID, jint, serverID)
KEEP_VALUE(CCenterSetZoneID, jint, zoneID)
KEEP_VALUE(CCenterSetReconnect, jboolean, reconnect)
KEEP_VALUE(CCenterSetAutoRegist, jboolean, autoRegist)

/* The anonymous player gets a made-up guest account, its name also its password. */
NATIVE(jboolean, CCenterSetAccountAnonymous)
{
    char guest[32];
    snprintf(guest, sizeof guest, "guest%d", registeredCount + 1);
    free(account);
    free(password);
    account = strdup(guest);
    password = strdup(guest);
    return JNI_TRUE;
}

NATIVE(jboolean, CCenterRegist)
{
    return regist(env, cls);
}

NATIVE(jboolean, CCenterLogin)
{
    if (empty(centerServer))
        return report(env, cls, "FnCenterConnectFailed", JNI_FALSE);
    report(env, cls, "FnCenterConnected", JNI_TRUE);
    if (empty(account))
        return report(env, cls, "FnCenterLoginErr", JNI_FALSE);
    int i = find_account(account);
    if (i < 0 && autoRegist && regist(env, cls))
        i = find_account(account);
    if (i < 0)
        return report(env, cls, "FnCenterLoginNotExist", JNI_FALSE);
    if (empty(password) || strcmp(registeredPasswords[i], password) != 0)
        return report(env, cls, "FnCenterLoginPasswordWrong", JNI_FALSE);
    loginedPlayerID = i + 1;
    loginedHashCode = hash_login(account, password);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "FnCenterLoginSucceed", "(JJ)Z");
    (*env)->CallStaticBooleanMethod(env, cls, m, loginedPlayerID, loginedHashCode);
    return JNI_TRUE;
}

NATIVE(jboolean, CCenterStop)
{
    return report(env, cls, "FnCenterDisconnect", JNI_TRUE);
}

NATIVE(jstring, CCenterGetAccount) { return give(env, account); }
NATIVE(jstring, CCenterGetPassword) { return give(env, password); }
NATIVE(jstring, CCenterGetChannel) { return give(env, channel); }
NATIVE(jlong, CCenterGetLoginedPlayerID) { return loginedPlayerID; }
NATIVE(jlong, CCenterGetLoginedHashCode) { return loginedHashCode; }
