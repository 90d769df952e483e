package com.peltebex.baomaquan.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.peltebex.baomaquan.R;
import com.peltebex.baomaquan.utils.ThreadPoolManager;
import com.peltebex.baomaquan.utils.Utils;

import java.util.Collections;

/**
 * A live room member's card, opened by the anchor or a room admin on the member's message: the
 * photo and nickname, and what can be done to the member in the room: mute them, kick them out,
 * put them on the blacklist, and (for the anchor only) make them a room admin. Kicking and
 * blacklisting are reported to the RoomManageEventListener with the member's chat id.
 */
public class RoomUserDetailsDialog extends DialogFragment {

    private static final String ARG_NICKNAME = "nickname";
    private static final String ARG_CHATROOM_ID = "chatroom_id";
    private static final String ARG_PHOTO = "photo";
    private static final String ARG_UID = "uid";
    /** Muting for this long (the SDK's -1) lasts until it is lifted. */
    private static final long MUTE_FOREVER = -1;

    public interface RoomManageEventListener {
        void onKickMember(String username);

        void onAddBlacklist(String username);
    }

    private RoomManageEventListener manageEventListener;
    /** The screen that opened the card: the anchor's streaming screen or a viewer's playing screen. */
    private Activity streamingActivity;
    private Activity playingActivity;

    public static RoomUserDetailsDialog newInstance(String nickname, String chatroomId, String photo, String uid) {
        RoomUserDetailsDialog dialog = new RoomUserDetailsDialog();
        Bundle args = new Bundle();
        args.putString(ARG_NICKNAME, nickname);
        args.putString(ARG_CHATROOM_ID, chatroomId);
        args.putString(ARG_PHOTO, photo);
        args.putString(ARG_UID, uid);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Says which screen opens the card: the anchor's (streamingActivity, the other null) may also
     * make the member an admin; a viewer admin's (playingActivity) may not.
     */
    public void setContext(Activity streamingActivity, Activity playingActivity) {
        this.streamingActivity = streamingActivity;
        this.playingActivity = playingActivity;
    }

    public void setManageEventListener(RoomManageEventListener manageEventListener) {
        this.manageEventListener = manageEventListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_user_details, container, false);
        final Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final String chatroomId = args.getString(ARG_CHATROOM_ID);
        final String uid = args.getString(ARG_UID);
        String nickname = args.getString(ARG_NICKNAME);
        String photo = args.getString(ARG_PHOTO);

        ((TextView) view.findViewById(R.id.room_user_details_name))
                .setText(TextUtils.isEmpty(nickname) ? uid : nickname);
        if (!TextUtils.isEmpty(photo)) {
            ((SimpleDraweeView) view.findViewById(R.id.room_user_details_avatar)).setImageURI(photo);
        }

        view.findViewById(R.id.room_user_details_mute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perform("已禁言", new Action() {
                    @Override
                    public void run() throws HyphenateException {
                        EMClient.getInstance().chatroomManager()
                                .muteChatRoomMembers(chatroomId, Collections.singletonList(uid), MUTE_FOREVER);
                    }
                }, null);
            }
        });
        view.findViewById(R.id.room_user_details_kick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perform("已踢出房间", new Action() {
                    @Override
                    public void run() throws HyphenateException {
                        EMClient.getInstance().chatroomManager()
                                .removeChatRoomMembers(chatroomId, Collections.singletonList(uid));
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (manageEventListener != null) {
                            manageEventListener.onKickMember(uid);
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.room_user_details_block).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perform("已加入黑名单", new Action() {
                    @Override
                    public void run() throws HyphenateException {
                        EMClient.getInstance().chatroomManager()
                                .blockChatroomMembers(chatroomId, Collections.singletonList(uid));
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (manageEventListener != null) {
                            manageEventListener.onAddBlacklist(uid);
                        }
                    }
                });
            }
        });
        View admin = view.findViewById(R.id.room_user_details_admin);
        admin.setVisibility(streamingActivity != null ? View.VISIBLE : View.GONE);
        admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                perform("已设为房管", new Action() {
                    @Override
                    public void run() throws HyphenateException {
                        EMClient.getInstance().chatroomManager().addChatRoomAdmin(chatroomId, uid);
                    }
                }, null);
            }
        });
        return view;
    }

    /** One call to the chat server, made off the main thread. */
    private interface Action {
        void run() throws HyphenateException;
    }

    /**
     * Runs action in the background; on success shows done, runs then (if any) and closes the card,
     * on failure shows why.
     */
    private void perform(final String done, final Action action, final Runnable then) {
        final Context context = getActivity() != null ? getActivity()
                : (streamingActivity != null ? streamingActivity : playingActivity);
        ThreadPoolManager.getInstance().executeTask(new ThreadPoolManager.Task<Void>() {
            @Override
            public Void onRequest() throws HyphenateException {
                action.run();
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                Utils.showToast(context, done);
                if (then != null) {
                    then.run();
                }
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(HyphenateException exception) {
                Utils.showToast(context, "操作失败：" + exception.getMessage());
            }
        });
    }
}
