/*
 * Stand-in backend: the in-memory state. Each seed file in the seed folder is a JSON object whose
 * members are collections (arrays) or single records (objects); the API classes read and change
 * them, and the tokens and SMS codes the server hands out.
 */
package com.oblafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class State {

    private final JsonObject data = new JsonObject();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastId = 100000;

    State(Path seedDir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(seedDir, "*.json")) {
            for (Path file : files) {
                JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    /** The named collection; an empty one is made when the seed has none. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The named single record; an empty one is made when the seed has none. */
    public JsonObject record(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first record of the collection whose field equals the value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public long nextId() {
        return ++lastId;
    }

    /** A new token for the user: the server then knows its requests. */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public String newSecretKey() {
        return Long.toHexString(random.nextLong());
    }

    /** Makes a random six-digit code for the mobile and the purpose, and writes it to the log. */
    public String sendSms(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "/" + type, code);
        System.out.println("SMS to " + mobile + " (" + type + "): " + code);
        return code;
    }

    /** The last code sent to the mobile for the purpose, as the log shows it; null when none. */
    public String smsCode(String mobile, String type) {
        return smsCodes.get(mobile + "/" + type);
    }

    /** True when the code is the last one sent to the mobile for the purpose. */
    public boolean checkSms(String mobile, String type, String code) {
        return code != null && code.equals(smsCodes.get(mobile + "/" + type));
    }
}
