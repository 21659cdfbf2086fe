package edu.garvenex.eAquarium;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlInput;
import org.htmlunit.html.HtmlPage;
import org.junit.After;
import org.junit.Before;

/**
 * Drives the deployed shop the way a browser does (plain form posts with the JSF view state), one
 * session a test; page is the page last shown.
 */
public abstract class ShopBrowser {

	protected static final String HOME = "http://localhost:8080/GestAquarium.jar/";

	private static long lastId = System.currentTimeMillis() * 1000;

	protected WebClient browser;

	protected HtmlPage page;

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

	protected void home() throws Exception {
		page = browser.getPage(HOME);
	}

	protected void click(String id) throws Exception {
		page = page.getHtmlElementById(id).click();
	}

	protected void type(String id, Object value) {
		((HtmlInput) page.getHtmlElementById(id)).setValue(String.valueOf(value));
	}

	protected void attach(String id, byte[] photo) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		file.deleteOnExit();
		Files.write(file.toPath(), photo);
		((HtmlFileInput) page.getHtmlElementById(id)).setFiles(file);
	}

	protected String text(String id) {
		return page.getHtmlElementById(id).asNormalizedText();
	}

	protected void assertShows(String expected) {
		String text = page.asNormalizedText();
		assertTrue("expected <" + expected + "> in:\n" + text, text.contains(expected));
	}

	protected void logout() throws Exception {
		home();
		if (page.getElementById("user:logout") != null) {
			click("user:logout");
		}
	}

	protected void login(String login, String password) throws Exception {
		logout();
		type("loginForm:login", login);
		type("loginForm:password", password);
		click("loginForm:enter");
	}

	protected void loginAdmin() throws Exception {
		login("admin", "admin");
	}

	protected void register(String login, String password) throws Exception {
		logout();
		click("loginForm:register");
		type("addUser:login", login);
		type("addUser:password", password);
		type("addUser:name", "Name " + login);
		type("addUser:surname", "Surname");
		type("addUser:email", login + "@example.org");
		type("addUser:address", "Street 1");
		click("addUser:save");
	}

	/** Registers a new user and logs him in; returns his login. */
	protected String newCustomer() throws Exception {
		String login = "user" + newId();
		register(login, "secret");
		login(login, "secret");
		return login;
	}

	/** As the administrator on homeView: the add button, then the add form's fields (pairs of id and value). */
	protected void add(String addButton, byte[] photo, Object... fields) throws Exception {
		home();
		click(addButton);
		for (int i = 0; i < fields.length; i += 2) {
			type("add:" + fields[i], fields[i + 1]);
		}
		if (photo != null) {
			attach("add:image", photo);
		}
		click("add:save");
	}

	/** The text of each row of a list's table. */
	protected List<String> rows(String table) {
		List<String> rows = new ArrayList<>();
		for (HtmlElement row : page.getHtmlElementById("list:" + table).getElementsByTagName("tbody").get(0)
				.getElementsByTagName("tr")) {
			rows.add(row.asNormalizedText().replaceAll("\\s+", " "));
		}
		return rows;
	}

	/** On a list, pages forward until the row of the product shows: its index on that page, or -1. */
	protected int findRow(String table, long id) throws Exception {
		while (true) {
			List<String> rows = rows(table);
			for (int row = 0; row < rows.size(); row++) {
				if (rows.get(row).startsWith(id + " ")) {
					return row;
				}
			}
			click("list:next");
			if (rows(table).equals(rows)) {
				return -1;
			}
		}
	}

	/** On a list, pages forward to the row of the product and clicks its button. */
	protected void clickRow(String table, long id, String button) throws Exception {
		int row = findRow(table, id);
		assertTrue("no row for " + id, row >= 0);
		click("list:" + table + ":" + row + ":" + button);
	}

	/** The bytes that the photo on the page serves. */
	protected byte[] photo() throws Exception {
		String src = page.getHtmlElementById("photo").getAttribute("src");
		try (InputStream in = browser.getPage(page.getFullyQualifiedUrl(src)).getWebResponse().getContentAsStream()) {
			return in.readAllBytes();
		}
	}
}
