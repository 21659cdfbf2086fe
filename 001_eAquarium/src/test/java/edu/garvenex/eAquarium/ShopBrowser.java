package edu.garvenex.eAquarium;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;

/**
 * Drives the deployed shop the way a browser does (plain form posts with the JSF view state).
 */
public abstract class ShopBrowser {

	protected static final String HOME = System.getProperty("shop.url", "http://localhost:8080/GestAquarium.jar/");

	private static long lastId = System.currentTimeMillis() * 1000;

	protected WebClient browser;

	@Before
	public void openBrowser() {
		browser = new WebClient();
		browser.getOptions().setJavaScriptEnabled(false);
		browser.getOptions().setCssEnabled(false);
	}

	@After
	public void closeBrowser() {
		browser.close();
	}

	/** A login or product id that no earlier run has used. */
	protected static synchronized long newId() {
		return ++lastId;
	}

	protected HtmlPage home() throws Exception {
		return browser.getPage(HOME);
	}

	protected static HtmlPage click(HtmlPage page, String id) throws Exception {
		return page.getHtmlElementById(id).click();
	}

	protected static void type(HtmlPage page, String id, Object value) {
		((HtmlInput) page.getHtmlElementById(id)).setValue(String.valueOf(value));
	}

	protected static void attach(HtmlPage page, String id, byte[] photo) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		Files.write(file.toPath(), photo);
		((HtmlFileInput) page.getHtmlElementById(id)).setFiles(file);
	}

	protected static String text(HtmlPage page) {
		return page.asNormalizedText();
	}

	protected static void assertShows(HtmlPage page, String expected) {
		assertTrue("expected <" + expected + "> in:\n" + text(page), text(page).contains(expected));
	}

	protected HtmlPage login(String login, String password) throws Exception {
		HtmlPage page = home();
		if (page.getElementById("user:logout") != null) {
			page = click(page, "user:logout");
		}
		type(page, "loginForm:login", login);
		type(page, "loginForm:password", password);
		return click(page, "loginForm:enter");
	}

	protected HtmlPage loginAdmin() throws Exception {
		return login("admin", "admin");
	}

	protected HtmlPage register(String login, String password) throws Exception {
		HtmlPage page = click(home(), "loginForm:register");
		type(page, "addUser:login", login);
		type(page, "addUser:password", password);
		type(page, "addUser:name", "Name " + login);
		type(page, "addUser:surname", "Surname");
		type(page, "addUser:email", login + "@example.org");
		type(page, "addUser:address", "Street 1");
		return click(page, "addUser:save");
	}

	/** Registers a new user and logs him in; returns his login. */
	protected String newCustomer() throws Exception {
		String login = "user" + newId();
		register(login, "secret");
		login(login, "secret");
		return login;
	}

	/** The text of each row of the table with the given id. */
	protected static java.util.List<String> rows(HtmlPage page, String tableId) {
		java.util.List<String> rows = new java.util.ArrayList<>();
		for (HtmlElement row : page.getHtmlElementById(tableId).getElementsByTagName("tbody").get(0)
				.getElementsByTagName("tr")) {
			rows.add(row.asNormalizedText());
		}
		return rows;
	}
}
