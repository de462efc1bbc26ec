/*
 * Starts one embedded Jetty server on a free port for the whole class, serving the webapp
 * directory, and then drives it over plain HTTP as a browser client would. Each test calls openUI
 * to start a session and capture its security key. click reuses that key to send a button press.
 * request carries the session cookie across calls and returns the response body as text, and find
 * pulls single values out of that text.
 */
package com.example.windowstheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/* Serves src/main/webapp as web.xml joins it and speaks Vaadin 6's client protocol, as the browser does. */
public class WindowsThemeAppTest {

	private static Server server;
	private static String base;

	/**
	 * The session cookie as name=value; JUnit 4 makes a new instance per test, so each test starts
	 * with no cookie and gets its own session.
	 */
	private String cookie;
	/**
	 * Set by openUI and required by click, so openUI must run first.
	 */
	private String securityKey;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the OS pick a free port; the real port is read back from the first connector
		// once the server has started.
		server = new Server(0);
		WebAppContext webApp = new WebAppContext("src/main/webapp", "/");
		webApp.setParentLoaderPriority(true);
		server.setHandler(webApp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void startShowsLoginDialogWithTheme() throws Exception {
		String page = request("/", null);
		assertTrue(page.contains("<title>Windowstheme&#32;Application</title>"));
		request(find(page, "'(/VAADIN/themes/windowsXP-theme/styles.css)'"), null);

		String ui = openUI();
		// The capture stops at the first closing brace, so the center flag and the absence of
		// resizable are checked only inside the Login window's own attributes.
		String login = find(ui, "(\\{\"id\": \"PID\\d+\",\"height\": \"125px\",\"width\": \"350px\",\"caption\": \"Login\"[^}]*)");
		assertTrue(login, login.contains("\"center\":true") && !login.contains("resizable"));
		assertTrue(ui.contains("\"com.vaadin.ui.PasswordField\""));
		assertTrue(ui.contains("\"v\":{\"text\":\"1234567\"}"));
		String userName = find(ui, "\"id\": \"(PID\\d+)\"[^}]*\"v\":\\{\"text\":\"jsmith\"\\}");
		// The component whose text is jsmith must be the one reported as focused.
		assertEquals(userName, find(ui, "\"focused\": \"(PID\\d+)\""));
	}

	@Test
	public void okShowsNotificationOnLoginDialog() throws Exception {
		String answer = click(openUI(), "OK");
		assertTrue(answer, answer.matches("(?s).*\"caption\": \"Login\".*\\[\"notification\",\\{\"caption\": \"Do Something\".*"));
	}

	@Test
	public void cancelRedirectsThroughGetInstance() throws Exception {
		String answer = click(openUI(), "Cancel");
		assertTrue(answer, answer.contains("\"redirect\":{\"url\":\"http://www.vaadin.com\"}"));
	}

	private String openUI() throws Exception {
		request("/", null);
		String ui = request("/UIDL?repaintAll=1", "init\u001d");
		securityKey = find(ui, "\"Vaadin-Security-Key\":\"([^\"]+)\"");
		return ui;
	}

	private String click(String ui, String caption) throws Exception {
		// [^}]* keeps the match inside one component object, so the id found belongs to the button
		// with that caption.
		String pid = find(ui, "\"id\": \"(PID\\d+)\"[^}]*\"caption\": \"" + caption + "\"");
		return request("/UIDL?windowName=1", securityKey + "\u001dtrue\u001f" + pid + "\u001fstate\u001fb");
	}

	private String request(String path, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
		if (cookie != null) {
			connection.setRequestProperty("Cookie", cookie);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		String setCookie = connection.getHeaderField("Set-Cookie");
		if (setCookie != null) {
			// Only the first Set-Cookie header is kept, and cookie attributes after the first
			// semicolon are dropped.
			cookie = setCookie.split(";")[0];
		}
		// An error status makes getInputStream throw, which fails the test.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String find(String text, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		assertTrue(regex, matcher.find());
		// Every regex passed in needs one capturing group; a missing match fails the test, with
		// the regex as the message.
		return matcher.group(1);
	}
}
