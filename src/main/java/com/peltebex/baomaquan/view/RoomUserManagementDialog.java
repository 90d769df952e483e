/*
 * Shows one of three chat-room lists (admins, muted members or blacklist), fetched from the chat
 * server in the background, and lets the button on each row undo that entry. show(list) marks the
 * tab and starts a fetch. The answer fills users only if that tab is still the shown one, and it
 * records the list in loaded. undo works on loaded rather than shown, and then fetches the shown
 * tab again. The admin tab is hidden unless the arguments say the opener is the owner. The first
 * tab shown is the admins for the owner and the mutes otherwise.
 */
package com.peltebex.baomaquan.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.peltebex.baomaquan.utils.ThreadPoolManager;
import com.peltebex.baomaquan.utils.Utils;
import com.peltebex.baomaquan.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The room management of a live room, with three lists: the room admins (shown to the anchor
 * only), the muted members and the blacklist. Each entry has a button that undoes it: remove the
 * admin, lift the mute, take the member off the blacklist.
 */
public class RoomUserManagementDialog extends DialogFragment {

    /**
     * Keys of the arguments that onCreate reads back, so the room and role are still there when
     * the system recreates the dialog through the no-argument constructor.
     */
    private static final String ARG_CHATROOM_ID = "chatroom_id";
    private static final String ARG_IS_OWNER = "is_owner";
    /** More than a live room holds, so one page is the whole list. */
    private static final int PAGE_SIZE = 500;

    /**
     * Tab indexes; they are also positions in the tabs array, so their order must match the array
     * built in onCreateView.
     */
    private static final int ADMINS = 0;
    private static final int MUTES = 1;
    private static final int BLACKLIST = 2;

    private String chatroomId;
    private boolean isOwner;
    /**
     * The tab last tapped. It is set before the fetch starts, so an older answer can see that it
     * has been overtaken.
     */
    private int shown;
    /** The list whose entries users holds. */
    private int loaded;
    private final List<String> users = new ArrayList<>();
    private final UserAdapter adapter = new UserAdapter();
    private TextView[] tabs;
    private ListView listView;
    private View empty;

    /** Used by the system when it restores the dialog; the arguments hold the room. */
    public RoomUserManagementDialog() {
    }

    /** isOwner: opened by the anchor, who also manages the room admins. */
    public RoomUserManagementDialog(String chatroomId, boolean isOwner) {
        // Stored in the arguments rather than in fields, since only the arguments survive a
        // restore.
        Bundle args = new Bundle();
        args.putString(ARG_CHATROOM_ID, chatroomId);
        args.putBoolean(ARG_IS_OWNER, isOwner);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Without arguments, chatroomId stays null and isOwner false, so the dialog opens on the
        // mute list.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        chatroomId = args.getString(ARG_CHATROOM_ID);
        isOwner = args.getBoolean(ARG_IS_OWNER);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_user_management, container, false);
        tabs = new TextView[]{
                (TextView) view.findViewById(R.id.room_management_admins),
                (TextView) view.findViewById(R.id.room_management_mutes),
                (TextView) view.findViewById(R.id.room_management_blacklist)};
        listView = (ListView) view.findViewById(R.id.room_management_list);
        empty = view.findViewById(R.id.room_management_empty);
        listView.setAdapter(adapter);
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i for the listener; each tab shows the list at its own index.
            final int list = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(list);
                }
            });
        }
        // Hiding the admin tab is the only thing that keeps a non-owner off it, because the first
        // show call below never picks ADMINS for them.
        tabs[ADMINS].setVisibility(isOwner ? View.VISIBLE : View.GONE);
        show(isOwner ? ADMINS : MUTES);
        return view;
    }

    /** Marks the tab and loads its list from the chat server. */
    private void show(final int list) {
        shown = list;
        for (int i = 0; i < tabs.length; i++) {
            // For example, show(1) colours the mutes tab pink and the other two grey.
            tabs[i].setTextColor(i == list ? Color.parseColor("#FF6488") : Color.parseColor("#333333"));
        }
        ThreadPoolManager.getInstance().executeTask(new ThreadPoolManager.Task<List<String>>() {
            @Override
            public List<String> onRequest() throws HyphenateException {
                // Runs on a worker thread; a HyphenateException here goes to onError and users
                // stays unchanged.
                switch (list) {
                    case ADMINS:
                        return EMClient.getInstance().chatroomManager()
                                .fetchChatRoomFromServer(chatroomId, false).getAdminList();
                    case MUTES:
                        // The mute list comes as a map; its keys are the member ids, copied into a
                        // list. Page 1 of PAGE_SIZE is taken as the whole list.
                        return new ArrayList<>(EMClient.getInstance().chatroomManager()
                                .fetchChatRoomMuteList(chatroomId, 1, PAGE_SIZE).keySet());
                    default:
                        return EMClient.getInstance().chatroomManager()
                                .fetchChatRoomBlackList(chatroomId, 1, PAGE_SIZE);
                }
            }

            @Override
            public void onSuccess(List<String> result) {
                // A later tap on another tab wins over an answer still on its way.
                if (shown != list || !isAdded()) {
                    return;
                }
                users.clear();
                // loaded changes only here, together with users, so the row labels and the target
                // of undo always match the rows on screen.
                loaded = list;
                // A null answer counts as an empty list and shows the empty view.
                if (result != null) {
                    users.addAll(result);
                }
                adapter.notifyDataSetChanged();
                // Exactly one of the empty view and the list is visible.
                empty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(users.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(HyphenateException exception) {
                if (isAdded()) {
                    Utils.showToast(getActivity(), "获取列表失败：" + exception.getMessage());
                }
            }
        });
    }

    /** Undoes the entry of user in the list it was loaded from, then loads the shown list again. */
    private void undo(final String user) {
        // Captured when the button is tapped, so a tab switch during the request does not change
        // which list is undone.
        final int list = loaded;
        ThreadPoolManager.getInstance().executeTask(new ThreadPoolManager.Task<Void>() {
            @Override
            public Void onRequest() throws HyphenateException {
                switch (list) {
                    case ADMINS:
                        EMClient.getInstance().chatroomManager().removeChatRoomAdmin(chatroomId, user);
                        break;
                    case MUTES:
                        EMClient.getInstance().chatroomManager()
                                .unMuteChatRoomMembers(chatroomId, Collections.singletonList(user));
                        break;
                    default:
                        EMClient.getInstance().chatroomManager()
                                .unblockChatRoomMembers(chatroomId, Collections.singletonList(user));
                        break;
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                if (isAdded()) {
                    // Reloads the tab shown now, which may differ from the list just changed if
                    // the user switched tabs meanwhile.
                    show(shown);
                }
            }

            @Override
            public void onError(HyphenateException exception) {
                if (isAdded()) {
                    Utils.showToast(getActivity(), "操作失败：" + exception.getMessage());
                }
            }
        });
    }

    private class UserAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public String getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already holds the name at child 0 and the button at child 1; a new
            // row is built only when none is given.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                TextView name = new TextView(parent.getContext());
                name.setTextColor(Color.parseColor("#333333"));
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Width 0 with weight 1 lets the name take the remaining space, which keeps the
                // button at the right end.
                row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                TextView action = new TextView(parent.getContext());
                action.setTextColor(Color.parseColor("#FF6488"));
                action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                row.addView(action);
            }
            final String user = getItem(position);
            ((TextView) row.getChildAt(0)).setText(user);
            TextView action = (TextView) row.getChildAt(1);
            // The label follows loaded, not shown; for example, loaded == MUTES gives the
            // lift-mute label even while a newer tab is still loading.
            action.setText(loaded == ADMINS ? "取消房管" : (loaded == MUTES ? "解除禁言" : "移出黑名单"));
            // Set again on every bind, because a recycled row may have belonged to another user.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    undo(user);
                }
            });
            return row;
        }
    }
}
