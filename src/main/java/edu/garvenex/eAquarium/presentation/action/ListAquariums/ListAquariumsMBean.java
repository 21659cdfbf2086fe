/*
 * Session-scoped JSF bean that shows the aquarium catalogue ten rows per page. Each read of the
 * list-view property fetches every aquarium from the remote facade. It then copies into a fresh
 * collection only the rows whose position lies on the current page, and stores the total count for
 * the view. The screen field carries the page index between that getter and the next/previous
 * actions, and listAquariums sets it back to zero before navigating to AquariumListView.
 */
package edu.garvenex.eAquarium.presentation.action.ListAquariums;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;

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

@ManagedBean(name = "listAquariums")
@SessionScoped
public class ListAquariumsMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CategoryFacadeRemote aquariumRemote;

	// Propiedades

	private String category = "ALL CATEGORIES";

	/**
	 * Zero-based page index; page n shows positions n*10 through n*10+9.
	 */
	private int screen = 0;

	/**
	 * Complete list from the last facade call, which the getter slices into aquariumListView for
	 * the current page.
	 */
	protected Collection<AquariumJPA> aquariumList;

	protected Collection<AquariumJPA> aquariumListView;

	/**
	 * Total aquarium count from the last list read, independent of the page shown.
	 */
	protected int numberlistCategories = 0;

	public ListAquariumsMBean() {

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

	public Collection<AquariumJPA> getAquariumListView() throws Exception {
		
		// Refetching here fills aquariumList before the loop below reads it, so every render pages
		// over the facade's current data.
		this.aquariumList(); 
		
		
		int listSize = 0;
		aquariumListView = new ArrayList();
		Iterator<AquariumJPA> itr = aquariumList.iterator();
		while (itr.hasNext()) {
			AquariumJPA placeRowList1 = itr.next();

			// Example: with screen 1 and 14 aquariums, positions 10 to 13 pass the test, giving a
			// four-row last page.
			if (listSize >= screen * 10 && listSize < ((screen * 10) + 10)) {
				aquariumListView.add(placeRowList1);
			}
			listSize++;
		}

		// The loop counts every row, not only the shown ones, so the view gets the full total.
		numberlistCategories = listSize;
		return aquariumListView;
	}

	public int getNumberlistCategories() {
		return numberlistCategories;
	}

	// Avanza a la siguiente pagina del listado
	public void nextScreen() {
		screen++;
	}

	public void previousScreen() {
		// Stops at zero so the window never starts at a negative position.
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

	public String listAquariums() throws Exception {

		// A new listing always starts from the first page, whatever page was shown before.
		screen = 0;

		this.aquariumList();

		return "AquariumListView";
	}

	public String setShowPet() {

		return "AquariumDetailView";
	}

	/**
	 * Looks up the facade by JNDI name on each call, replaces the injected reference, and stores
	 * the complete aquarium list.
	 */
	private void aquariumList() throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		// Sin WS

		System.out.println("Recupera listado sin WS");

		aquariumRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		aquariumList = aquariumRemote.listAllAquariums();

	}

}
