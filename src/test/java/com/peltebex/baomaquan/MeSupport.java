/*
 * Creates a user row in the test backend's store for the "me" tests and saves its login in the
 * app's preferences, the way the login screen does, so a screen opened afterwards sees that user
 * as logged in. Each call inserts a new row with a fresh token and hash.
 */
package com.peltebex.baomaquan;

import android.content.Context;

import java.time.LocalDate;
import java.util.Map;

import backend.Api;
import backend.Store;

/** A fresh user of the backend stand-in for the "me" tests, logged in as the login screen does. */
public final class MeSupport {
    private MeSupport() {
    }

    public static Map<String, Object> newUser(Context context, String nickname) {
        Store store = TestSupport.backend().store;
        // The row is a pregnant user with a due date 70 days from today, 100 coins, and empty
        // avatars and birthday.
        Map<String, Object> user = store.insert("users", Api.map("nickname", nickname, "token", store.newToken(),
                "hash", store.newToken(), "avatar32", "", "avatar64", "", "signature", "今天也要加油", "birthday", "",
                "constellation", "", "city", "杭州", "title", "LV2", "bmb", 100, "pregnant", "1",
                "pre_production_date", LocalDate.now().plusDays(70).toString(), "whether_expert", "0",
                "expert_count", "0", "count", "3", "create_time", "2026-12-01 10:00"));
        // Copies the store-assigned id under "uid" as well, so callers can read it by either key.
        user.put("uid", user.get("id"));
        TestSupport.logIn(context, String.valueOf(user.get("id")));
        return user;
    }
}
