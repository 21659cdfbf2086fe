/*
 * Browser tests of the accessory pages, run through ShopBrowser against the deployed shop. Each
 * test logs in as the administrator and adds accessories under fresh ids from newId. It then
 * checks paging, detail with photo, refusal of a duplicate id, modification, deletion and
 * ordering. Lists also hold data from earlier runs, so rows are located with findRow and clickRow
 * instead of by position. Orders come from a customer made by newCustomer, whose order list
 * therefore starts empty.
 */
package edu.garvenex.eAquarium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * Accessories: list with pages, detail with photo, add, modify, delete, order.
 */
public class AccessoryIT extends ShopBrowser {

	/**
	 * Sets a description derived from the name and a price of 20. A null photo leaves the file
	 * field empty.
	 */
	private void addAccessory(long id, String name, byte[] photo) throws Exception {
		add("menu:addAccessory", photo, "id", id, "name", name, "description", "Use of " + name, "price", 20);
	}

	/**
	 * Reloads the start page and opens the list from its menu link, which the tests use as a
	 * return to the first page.
	 */
	private void openList() throws Exception {
		home();
		click("menu:accessoryList");
	}

	@Test
	public void listsTenAccessoriesAPageAndPagesForwardAndBack() throws Exception {
		loginAdmin();
		// Ids below those of every earlier run, so that these 15 accessories open the list.
		long first = -newId() * 100;
		// newId is the clock in milliseconds times 1000 plus a counter, so multiplying by 100
		// stays well inside the long range. Were newId to return 5, the ids would run from -500 to
		// -486.
		for (int i = 0; i < 15; i++) {
			addAccessory(first + i, "Page filter " + i, null);
		}
		openList();
		List<String> rows = rows("accessories");
		// Ten rows a page: the first page holds ids first to first+9.
		assertEquals(10, rows.size());
		// rows() collapses whitespace to single spaces, so a row reads as id, name, then the
		// remaining cells.
		assertTrue(rows.get(0).startsWith(first + " Page filter 0 "));

		click("list:next");
		rows = rows("accessories");
		// Only five of the fifteen reach page two. Rows after them may come from other data, so
		// they are not checked.
		for (int i = 0; i < 5; i++) {
			assertTrue(rows.get(i).startsWith((first + 10 + i) + " Page filter " + (10 + i) + " "));
		}
		click("list:previous");
		assertTrue(rows("accessories").get(0).startsWith(first + " "));
	}

	@Test
	public void showsAnAccessoryWithItsPhoto() throws Exception {
		loginAdmin();
		long id = newId();
		addAccessory(id, "Heater", "heater photo".getBytes());
		openList();
		// clickRow builds the button id list:accessories:<row>:detail from the index findRow
		// returns.
		clickRow("accessories", id, "detail");
		assertShows("Use of Heater");
		// photo() downloads the image the page points to, so this checks the stored bytes, not
		// only that an image is shown.
		assertArrayEquals("heater photo".getBytes(), photo());
	}

	@Test
	public void refusesAnAccessoryIdAlreadyTakenButNotAnAquariumsId() throws Exception {
		loginAdmin();
		long id = newId();
		addAccessory(id, "First", null);
		// The second add under the same id must be refused with this text.
		addAccessory(id, "Second", null);
		assertShows("No se puede dar de alta el accesorio con id: " + id + " ya que actualmente existe.");

		long aquariumId = newId();
		add("menu:addAquarium", null, "id", aquariumId, "name", "Tank");
		// An aquarium's id is still free for an accessory, because ids are unique per product
		// table.
		addAccessory(aquariumId, "Same id as a tank", null);
		assertTrue(findRow("accessories", aquariumId) >= 0);
	}

	@Test
	public void modifiesAnAccessoryAndKeepsItsPhotoUnlessANewOneIsUploaded() throws Exception {
		loginAdmin();
		long changed = newId();
		long dropped = newId();
		long kept = newId();
		addAccessory(changed, "Changed", "old photo".getBytes());
		addAccessory(dropped, "Dropped", null);
		addAccessory(kept, "Kept", "kept photo".getBytes());

		openList();
		// The save must land back on the list, because the next clickRow searches the current
		// page.
		clickRow("accessories", changed, "modify");
		type("modify:price", "35.5");
		attach("modify:image", "new photo".getBytes());
		click("modify:save");

		// A photo chosen for a product that is then deleted is not kept for the next one modified.
		clickRow("accessories", dropped, "modify");
		attach("modify:image", "dropped photo".getBytes());
		click("modify:delete");

		// No file is attached here, so saving must leave kept photo in place.
		clickRow("accessories", kept, "modify");
		type("modify:price", "5.5");
		click("modify:save");

		clickRow("accessories", kept, "detail");
		assertShows("5.5");
		assertArrayEquals("kept photo".getBytes(), photo());
		openList();
		clickRow("accessories", changed, "detail");
		assertShows("35.5");
		assertArrayEquals("new photo".getBytes(), photo());
	}

	@Test
	public void deletesAnAccessoryWithoutOrdersAndRefusesOneWithAnOrder() throws Exception {
		loginAdmin();
		long free = newId();
		long ordered = newId();
		addAccessory(free, "Free", null);
		addAccessory(ordered, "Ordered", null);
		newCustomer();
		openList();
		// This order is what makes the later delete of ordered fail.
		clickRow("accessories", ordered, "order");

		// login starts with logout, so the customer's session ends before the administrator
		// enters.
		loginAdmin();
		openList();
		clickRow("accessories", free, "modify");
		click("modify:delete");
		clickRow("accessories", ordered, "modify");
		click("modify:delete");
		assertShows("No se puede eliminar el accesorio: Ordered");

		// The list is reopened before each findRow, because findRow only pages forward from the
		// page it starts on.
		openList();
		assertEquals(-1, findRow("accessories", free));
		openList();
		assertTrue(findRow("accessories", ordered) >= 0);
	}

	@Test
	public void aRegisteredUserOrdersAnAccessoryAndSeesItInHisOrders() throws Exception {
		loginAdmin();
		long id = newId();
		addAccessory(id, "Ordered pump", null);
		newCustomer();
		openList();
		clickRow("accessories", id, "order");
		assertShows("Ha realizado el pedido del accesorio::Ordered pump");

		// A fresh customer has only this order, so exactly one row is expected.
		home();
		click("menu:myOrders");
		assertEquals(1, rows("orders").size());
		assertTrue(rows("orders").get(0).contains("Ordered pump"));
	}
}
