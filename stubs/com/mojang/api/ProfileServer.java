/*
 * Stand-in for Mojang's profile API, which cannot be reached from here. It serves
 * GET /users/profiles/minecraft/<name> on 127.0.0.1 at a free port for the accounts listed in
 * accounts.txt beside it (names matched ignoring case): 200 with the account's offline-mode UUID
 * and name, else 204.
 */
package com.mojang.api;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.sun.net.httpserver.HttpServer;

import net.md_5.bungee.BungeeCord;

public class ProfileServer {

	private static final String PATH = "/users/profiles/minecraft/";

	/**
	 * Starts the server and points the plugin's UUIDFetcher at it (system property uuidfetcher.url).
	 */
	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext(PATH, exchange -> {
			String account = account(exchange.getRequestURI().getPath().substring(PATH.length()));
			if (account == null) {
				exchange.sendResponseHeaders(204, -1);
			} else {
				UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + account).getBytes(StandardCharsets.UTF_8));
				byte[] body = ("{\"id\":\"" + uuid.toString().replace("-", "") + "\",\"name\":\"" + account + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("uuidfetcher.url", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	private static String account(String name) throws IOException {
		try (BufferedReader accounts = new BufferedReader(new InputStreamReader(ProfileServer.class.getResourceAsStream("accounts.txt"), StandardCharsets.UTF_8))) {
			return accounts.lines().filter(name::equalsIgnoreCase).findFirst().orElse(null);
		}
	}

	/**
	 * Starts the server, then the stand-in proxy with the given servers.
	 */
	public static void main(String[] args) throws IOException {
		start();
		BungeeCord.main(args);
	}
}
