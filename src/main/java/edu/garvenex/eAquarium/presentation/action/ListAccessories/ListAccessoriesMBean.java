/*
 * Session-scoped JSF bean that shows the accessory catalogue ten rows per page. Each read of the
 * list-view property refetches every accessory from the remote facade. It then walks the result
 * and keeps only the rows whose position falls on the current page, recording the total count for
 * the view. The screen field is the page index shared by that getter and the next/previous
 * actions, and listAccessories resets it to the first page before navigating to AccessoryListView.
 */
package edu.garvenex.eAquarium.presentation.action.ListAccessories;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.naming.Context;
import javax.naming.InitialContext;

@ManagedBean(name = "listAccessories")
@SessionScoped
public class ListAccessoriesMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CategoryFacadeRemote accesoryRemote;

	// Propiedades

	private String category = "ALL CATEGORIES";

	/**
	 * Zero-based page index; page n covers positions n*10 through n*10+9 of the fetched list.
	 */
	private int screen = 0;

	/**
	 * Full result of the last facade call; accesoryListView holds only the current page's slice of
	 * it, rebuilt on every read.
	 */
	protected Collection<AccessoryJPA> accesoryList;
	protected Collection<AccessoryJPA> accesoryListView;

	/**
	 * Holds the total number of fetched accessories from the last list read, regardless of which
	 * page is shown.
	 */
	protected int numberlistCategories = 0;

	public ListAccessoriesMBean() {

	}

	// *******Funcion de Map de categorias para listar segun el mapa
	public void categoryMap(ActionEvent e) {
		FacesContext context = FacesContext.getCurrentInstance();
		String categoryId = e.getComponent().getClientId(context);

		Map params = context.getExternalContext()
				.getRequestParameterMap();
		int mapX = new Integer((String) params.get(categoryId + ".x"))
				.intValue();
		int mapY = new Integer((String) params.get(categoryId + ".y"))
				.intValue();

		this.setCategory(category);
	}

	public Collection<AccessoryJPA> getAccessoryListView() throws Exception {
		
		
		 // The fetch runs on every getter call, so each render pages over fresh facade data and
		 // fills accesoryList before the loop reads it.
		 this.accessoryList(); 
		
		
		int listSize = 0;
		accesoryListView = new ArrayList();
		Iterator<AccessoryJPA> itr = accesoryList.iterator();
		while (itr.hasNext()) {
			AccessoryJPA placeRowList1 = itr.next();

			// Example: with screen 2 the window is positions 20 to 29, so a list of 25 items puts
			// items 20 to 24 on that page.
			if (listSize >= screen * 10 && listSize < ((screen * 10) + 10)) {
				accesoryListView.add(placeRowList1);
			}
			listSize++;
		}

		numberlistCategories = listSize;
		return accesoryListView;
	}

	public int getNumberlistCategories() {
		return numberlistCategories;
	}

	// Avanza a la siguiente pagina del listado
	public void nextScreen() {
		// Moves on only if the next page would start inside the list: with 25 items, page 1 goes
		// to page 2 because 20 < 25, but page 2 stays because 30 is not < 25. It reads the list
		// from the last fetch, so a list read or listAccessories must run first.
		if (((screen + 1) * 10) < accesoryList.size()) {
			screen++;
		}
	}

	public void previousScreen() {
		// Keeps the index from dropping below the first page.
		if (screen > 0) {
			screen--;
		}
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void categoryValueChanged(ValueChangeEvent categoryChanged) {

		this.category = categoryChanged.getNewValue().toString();

	}

	public String listAccessories() throws Exception {

		screen = 0;

		this.accessoryList();

		return "AccessoryListView";
	}

	public String setShowAccessory() {

		return "AccesoryDetailView";
	}

	/**
	 * Looks up the facade by its JNDI name on every call and overwrites the injected reference
	 * before fetching all accessories.
	 */
	private void accessoryList() throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		// Sin WS

		System.out.println("Recupera listado sin WS");

		accesoryRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		accesoryList = accesoryRemote.listAllAccesories();

	}

}
