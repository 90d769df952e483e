// Stand-in for the Hyphenate (Easemob) chat SDK: EMChatRoom.
// A chat room of the in-memory chat stand-in: its owner (the user who first joined it), its
// members, its admins, its muted members (with their expiry) and its black list.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatRoom {
    final String id;
    private final String owner;
    private final Set<String> members = new LinkedHashSet<>();
    final List<String> admins = new ArrayList<>();
    final Map<String, Long> mutes = new LinkedHashMap<>();
    final List<String> blocked = new ArrayList<>();

    EMChatRoom(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    public synchronized List<String> getAdminList() {
        return new ArrayList<>(admins);
    }

    synchronized boolean addMember(String user) {
        return members.add(user);
    }

    synchronized boolean removeMember(String user) {
        return members.remove(user);
    }

    synchronized boolean hasMember(String user) {
        return members.contains(user);
    }

    @Override
    public String toString() {
        return "EMChatRoom " + id;
    }
}
