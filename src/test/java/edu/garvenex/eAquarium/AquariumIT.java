/*
 * Browser tests of the aquarium pages, built like AccessoryIT on ShopBrowser. As the administrator
 * they add aquariums with fresh ids and check the ten-row paging, detail with photo, a duplicate
 * id, modification and deletion. A new customer's order then appears in his order list. Every
 * product id comes from newId, so runs against the same database do not collide.
 */
package edu.garvenex.eAquarium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * Aquariums: list with pages, detail with photo, add, modify, delete, order.
 */
public class AquariumIT extends ShopBrowser {

	/**
	 * Fills all seven aquarium fields with fixed dimensions and a price of 150, attaching the
	 * photo only when one is given.
	 */
	private void addAquarium(long id, String name, byte[] photo) throws Exception {
		add("menu:addAquarium", photo, "id", id, "name", name, "description", "Tank " + name, "dimensionAlt", 40,
				"dimensionAncho", 30, "dimensionLargo", 80, "precio", 150);
	}

	/**
	 * Opens the list afresh from the start page.
	 */
	private void openList() throws Exception {
		home();
		click("menu:aquariumList");
	}

	@Test
	public void listsTenAquariumsAPageAndPagesForwardAndBack() throws Exception {
		loginAdmin();
		// Ids below those of every earlier run, so that these 15 aquariums open the list.
		long first = -newId() * 100;
		// For example, a newId of 7 gives ids -700 to -686, all below the positive ids of earlier
		// runs.
		for (int i = 0; i < 15; i++) {
			addAquarium(first + i, "Page tank " + i, null);
		}
		openList();
		List<String> rows = rows("aquariums");
		// Ten rows a page, starting with the lowest of these ids.
		assertEquals(10, rows.size());
		assertTrue(rows.get(0).startsWith(first + " Page tank 0 "));

		click("list:next");
		rows = rows("aquariums");
		for (int i = 0; i < 5; i++) {
			// Page two starts at first+10; only its first five rows are checked, since later rows
			// can belong to other data.
			assertTrue(rows.get(i).startsWith((first + 10 + i) + " Page tank " + (10 + i) + " "));
		}
		click("list:previous");
		assertTrue(rows("aquariums").get(0).startsWith(first + " "));
	}

	@Test
	public void showsAnAquariumWithItsPhoto() throws Exception {
		loginAdmin();
		long id = newId();
		addAquarium(id, "Reef", "reef photo".getBytes());
		openList();
		clickRow("aquariums", id, "detail");
		// The detail page's heading, then the description built by addAquarium.
		assertShows("Acuario");
		assertShows("Tank Reef");
		assertArrayEquals("reef photo".getBytes(), photo());
	}

	@Test
	public void refusesAnAquariumIdAlreadyTaken() throws Exception {
		loginAdmin();
		long id = newId();
		addAquarium(id, "First", null);
		addAquarium(id, "Second", null);
		// The refusal text for aquariums is the same one the fish test expects.
		assertShows("No se puede dar de alta la categor\u00eda con id: " + id + " ya que actualmente existe.");
	}

	@Test
	public void modifiesAnAquariumAndKeepsItsPhotoUnlessANewOneIsUploaded() throws Exception {
		loginAdmin();
		long changed = newId();
		long dropped = newId();
		long kept = newId();
		addAquarium(changed, "Changed", "old photo".getBytes());
		addAquarium(dropped, "Dropped", null);
		addAquarium(kept, "Kept", "kept photo".getBytes());

		openList();
		// Only precio and the photo are changed; every other field keeps the value the form shows.
		clickRow("aquariums", changed, "modify");
		type("modify:precio", "299.0");
		attach("modify:image", "new photo".getBytes());
		click("modify:save");

		// A photo chosen for a product that is then deleted is not kept for the next one modified.
		clickRow("aquariums", dropped, "modify");
		attach("modify:image", "dropped photo".getBytes());
		click("modify:delete");

		// No new file this time, so the photo from the add must survive the save.
		clickRow("aquariums", kept, "modify");
		type("modify:precio", "99.0");
		click("modify:save");

		clickRow("aquariums", kept, "detail");
		assertShows("99.0");
		// Checks that the photo chosen for the deleted aquarium was not carried over to this one.
		assertArrayEquals("kept photo".getBytes(), photo());
		openList();
		clickRow("aquariums", changed, "detail");
		assertShows("299.0");
		assertArrayEquals("new photo".getBytes(), photo());
	}

	@Test
	public void deletesAnAquariumWithoutOrdersAndRefusesOneWithAnOrder() throws Exception {
		loginAdmin();
		long free = newId();
		long ordered = newId();
		addAquarium(free, "Free", null);
		addAquarium(ordered, "Ordered", null);
		newCustomer();
		openList();
		// This order blocks the later delete of ordered.
		clickRow("aquariums", ordered, "order");

		loginAdmin();
		openList();
		clickRow("aquariums", free, "modify");
		click("modify:delete");
		clickRow("aquariums", ordered, "modify");
		click("modify:delete");
		// The refused aquarium stays listed, which the last assertion checks.
		assertShows("No se puede eliminar el siguiente acuario: Ordered");

		// findRow only moves forward, so each search starts from a freshly opened list.
		openList();
		assertEquals(-1, findRow("aquariums", free));
		openList();
		assertTrue(findRow("aquariums", ordered) >= 0);
	}

	@Test
	public void aRegisteredUserOrdersAnAquariumAndSeesItInHisOrders() throws Exception {
		loginAdmin();
		long id = newId();
		addAquarium(id, "Ordered tank", null);
		newCustomer();
		openList();
		clickRow("aquariums", id, "order");
		assertShows("Ha realizado el pedido del acuario: Ordered tank");

		home();
		click("menu:myOrders");
		// The customer is new, so this order is his only row.
		assertEquals(1, rows("orders").size());
		assertTrue(rows("orders").get(0).contains("Ordered tank"));
	}
}
