/*
 * Browser tests of the exotic fish pages, on ShopBrowser like the other product tests. They check
 * twenty-row paging, including that next never walks past the last page, as well as detail, a
 * duplicate id, modification and deletion. They also page through a customer's order list of
 * twenty-one orders. Finally they check that an orders page kept open after logout lists none of
 * his orders. Fresh ids from newId keep runs apart.
 */
package edu.garvenex.eAquarium;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.htmlunit.html.HtmlPage;
import org.junit.Test;

/**
 * Exotic fish: list with pages, detail with photo, add, modify, delete, order; and "my orders".
 */
public class ExoticFishIT extends ShopBrowser {

	/**
	 * Sets a scientific name derived from the name, a price of 10 and the place Amazonas.
	 */
	private void addFish(long id, String name, byte[] photo) throws Exception {
		add("menu:addFish", photo, "id", id, "name", name, "scientificName", "Species " + name, "price", 10,
				"place", "Amazonas");
	}

	private void openList() throws Exception {
		home();
		click("menu:fishList");
	}

	@Test
	public void listsTwentyFishAPageAndPagesForwardAndBack() throws Exception {
		loginAdmin();
		// Ids below those of every earlier run, so that these 25 fish open the list.
		long first = -newId() * 100;
		// Twenty-five fish from first to first+24: a full page of twenty, then five more.
		for (int i = 0; i < 25; i++) {
			addFish(first + i, "Page fish " + i, null);
		}
		openList();
		List<String> rows = rows("fish");
		// Fish are listed twenty a page, unlike aquariums and accessories.
		assertEquals(20, rows.size());
		assertTrue(rows.get(0).startsWith(first + " Page fish 0 "));

		click("list:next");
		rows = rows("fish");
		for (int i = 0; i < 5; i++) {
			assertTrue(rows.get(i).startsWith((first + 20 + i) + " Page fish " + (20 + i) + " "));
		}

		// Pages forward until next leaves the rows unchanged, which marks the last page. Each step
		// must still show rows, so next never lands on an empty page.
		List<String> before;
		do {
			before = rows("fish");
			click("list:next");
			assertFalse("next walked onto an empty page", rows("fish").isEmpty());
		} while (!before.equals(rows("fish")));

		// Back from page two, the list must start again at first.
		openList();
		click("list:next");
		click("list:previous");
		assertTrue(rows("fish").get(0).startsWith(first + " "));
	}

	@Test
	public void showsAFishWithItsPhoto() throws Exception {
		loginAdmin();
		long id = newId();
		addFish(id, "Nemo", "nemo photo".getBytes());
		openList();
		clickRow("fish", id, "detail");
		assertShows("Nemo");
		assertShows("Species Nemo");
		assertArrayEquals("nemo photo".getBytes(), photo());
	}

	@Test
	public void refusesAFishIdAlreadyTaken() throws Exception {
		loginAdmin();
		long id = newId();
		addFish(id, "First", null);
		addFish(id, "Second", null);
		assertShows("No se puede dar de alta la categor\u00eda con id: " + id + " ya que actualmente existe.");
	}

	@Test
	public void modifiesAFishAndKeepsItsPhotoUnlessANewOneIsUploaded() throws Exception {
		loginAdmin();
		long changed = newId();
		long dropped = newId();
		long kept = newId();
		addFish(changed, "Changed", "old photo".getBytes());
		addFish(dropped, "Dropped", null);
		addFish(kept, "Kept", "kept photo".getBytes());

		openList();
		clickRow("fish", changed, "modify");
		type("modify:price", "25.5");
		attach("modify:image", "new photo".getBytes());
		click("modify:save");

		// A photo chosen for a product that is then deleted is not kept for the next one modified.
		clickRow("fish", dropped, "modify");
		attach("modify:image", "dropped photo".getBytes());
		click("modify:delete");

		clickRow("fish", kept, "modify");
		type("modify:price", "7.0");
		click("modify:save");

		clickRow("fish", kept, "detail");
		assertShows("7.0");
		assertArrayEquals("kept photo".getBytes(), photo());
		openList();
		clickRow("fish", changed, "detail");
		assertShows("25.5");
		assertArrayEquals("new photo".getBytes(), photo());
	}

	@Test
	public void deletesAFishWithoutOrdersAndRefusesOneWithAnOrder() throws Exception {
		loginAdmin();
		long free = newId();
		long ordered = newId();
		addFish(free, "Free", null);
		addFish(ordered, "Ordered", null);
		newCustomer();
		openList();
		clickRow("fish", ordered, "order");

		loginAdmin();
		openList();
		clickRow("fish", free, "modify");
		click("modify:delete");
		// The expected confirmation text, exactly as the page shows it.
		assertShows("NHa eliminado el pez ex\u00f3tico con id:" + free);
		clickRow("fish", ordered, "modify");
		click("modify:delete");
		assertShows("No se puede eliminar el pez ex\u00f3tico: Ordered");

		openList();
		assertEquals(-1, findRow("fish", free));
		openList();
		assertTrue(findRow("fish", ordered) >= 0);
	}

	@Test
	public void aRegisteredUserOrdersAFishAndPagesThroughHisOrders() throws Exception {
		loginAdmin();
		long id = newId();
		addFish(id, "Ordered fish", null);
		newCustomer();
		openList();
		clickRow("fish", id, "order");
		assertShows("Ha realizado el pedido del pez ex\u00f3tico::Ordered fish");
		// Twenty more orders on top of the first make twenty-one: a full page of twenty and one on
		// page two.
		for (int i = 1; i < 21; i++) {
			// Ordering must leave the fish list on the page, since clickRow searches the current
			// page.
			clickRow("fish", id, "order");
		}

		home();
		click("menu:myOrders");
		assertEquals(20, rows("orders").size());
		assertTrue(rows("orders").get(0).contains("Ordered fish"));
		click("list:next");
		assertEquals(1, rows("orders").size());
		// next on the last page keeps the single row rather than showing an empty page.
		click("list:next");
		assertEquals(1, rows("orders").size());
		click("list:previous");
		assertEquals(20, rows("orders").size());

		// Once he has logged out, his orders page left open in the browser lists none of them.
		HtmlPage orders = page;
		// The old orders page is restored after logout, so next is posted from it in the same
		// browser, now without a logged-in user.
		logout();
		page = orders;
		click("list:next");
		assertFalse(rows("orders").toString().contains("Ordered fish"));
	}
}
