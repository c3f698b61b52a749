// Stand-in for the Rong IM SDK (not obtainable here): only the members this app calls, no network.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the IM kit. This stand-in keeps the kit's state in the process — the connected
 * client and its token, the user info provider, the input plug-ins per conversation type and the
 * private chat last opened — and talks to no server: a connect with a non-empty token succeeds,
 * and an empty one is refused as an incorrect token.
 */
public class RongIM {

    private static final String TAG = "RongIM";

    private static RongIM instance;
    private static UserInfoProvider userInfoProvider;
    private static boolean isCacheUserInfo;

    private RongIMClient client;
    private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extendProviders =
            new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
    private Conversation currentConversation;

    private RongIM() {
    }

    /** Sets the kit up for this process; before it getInstance() gives null. */
    public static void init(Context context) {
        RongContext.init(context);
        instance = new RongIM();
    }

    public static RongIM getInstance() {
        return instance;
    }

    /**
     * Connects with a token fetched from the app's own server. The callback runs on the main
     * thread, as with the real kit. The stand-in has no IM server that could resolve the token to a
     * user, so the token itself names the connection's user.
     */
    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        final RongIM im = instance;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (im == null) {
                    Log.e(TAG, "connect before RongIM.init");
                    if (callback != null) {
                        callback.onError(RongIMClient.ErrorCode.UNKNOWN);
                    }
                } else if (TextUtils.isEmpty(token)) {
                    im.client = null;
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                } else {
                    im.client = new RongIMClient(token, token);
                    if (callback != null) {
                        callback.onSuccess(im.client.getCurrentUserId());
                    }
                }
            }
        });
        return im == null ? null : im.client;
    }

    /** The connected client, or null while not connected. */
    public RongIMClient getRongIMClient() {
        return client;
    }

    /** Replaces the extension panel's plug-ins for conversations of that type. */
    public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        extendProviders.put(type, providers);
    }

    public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        return extendProviders.get(type);
    }

    /** Where the kit gets names and portraits of the users it shows. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        RongIM.isCacheUserInfo = isCacheUserInfo;
    }

    /**
     * Opens a private chat with targetId. The stand-in has no chat screen: it records the
     * conversation and looks its partner up through the user info provider, as the chat's title
     * bar would.
     */
    public void startPrivateChat(Context context, String targetId, String title) {
        if (context == null || TextUtils.isEmpty(targetId)) {
            throw new IllegalArgumentException("context and targetId are required");
        }
        currentConversation = new Conversation(Conversation.ConversationType.PRIVATE, targetId, title);
        UserInfo partner = userInfoProvider == null ? null : userInfoProvider.getUserInfo(targetId);
        Log.i(TAG, "private chat with " + targetId + " (" + (partner == null ? "?" : partner.getName()) + "), connected: " + (client != null));
    }

    /** The conversation last opened with startPrivateChat, or null. */
    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    /** Gives the kit the name and portrait of a user id. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
