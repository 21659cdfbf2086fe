/*
 * Session-scoped JSF bean that pages the exotic-fish listing twenty rows at a time. Reading the
 * list-view property asks the remote facade for the full collection, keeps only the rows in the
 * current twenty-row window, and records the total count. The screen index is shared by that
 * getter and the next/previous actions, and listCategories resets it to zero before navigating to
 * CategoryListView. The bean also holds a PrimeFaces streamed content object that the view can
 * read and set.
 */
package edu.garvenex.eAquarium.presentation.action.ListCategories;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;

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

import org.primefaces.model.DefaultStreamedContent;

@ManagedBean(name = "listCategories")
@SessionScoped
public class ListCategoriesMBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@EJB
	private CategoryFacadeRemote categoryRemote;

	/**
	 * Holds whatever streamed content the setter receives; nothing in this bean builds or changes
	 * it.
	 */
	private DefaultStreamedContent defaultStreamedContent;

	// Propiedades

	private String category = "ALL CATEGORIES";

	/**
	 * Zero-based page index; page n covers positions n*20 through n*20+19.
	 */
	private int screen = 0;

	/**
	 * Full result of the last facade call; categoryListView is the current page's slice of it.
	 */
	protected Collection<ExoticFishJPA> categoriesList;
	protected Collection<ExoticFishJPA> categoryListView;

	/**
	 * Total number of fetched rows from the last list read, regardless of the page shown.
	 */
	protected int numberlistCategories = 0;

	public ListCategoriesMBean() {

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

	public DefaultStreamedContent getDefaultStreamedContent() {
		return defaultStreamedContent;
	}

	public void setDefaultStreamedContent(
			DefaultStreamedContent defaultStreamedContent) {
		this.defaultStreamedContent = defaultStreamedContent;
	}

	public Collection<ExoticFishJPA> getCategoryListView() throws Exception {
		
		
		 // Refetches on every getter call, so categoriesList is filled before the loop and the
		 // page reflects current facade data.
		 this.categoryList(); 
		
		
		int listSize = 0;
		categoryListView = new ArrayList();
		Iterator<ExoticFishJPA> itr = categoriesList.iterator();
		while (itr.hasNext()) {
			ExoticFishJPA placeRowList1 = itr.next();

			// Example: with screen 2 and 45 rows, the window is positions 40 to 59, so only rows
			// 40 to 44 are shown.
			if (listSize >= screen * 20 && listSize < ((screen * 20) + 20)) {
				categoryListView.add(placeRowList1);
			}
			listSize++;
		}

		numberlistCategories = listSize;
		return categoryListView;
	}

	public int getNumberlistCategories() {
		return numberlistCategories;
	}

	// Avanza a la siguiente pagina del listado
	public void nextScreen() {
		// Advances only when the next page would start inside the list: with 45 rows, page 1 moves
		// to page 2 since 40 < 45, but page 2 stays since 60 is not < 45. It reads the last
		// fetched list, so a list read or listCategories must come first.
		if (((screen + 1) * 20) < categoriesList.size()) {
			screen++;
		}
	}

	public void previousScreen() {
		// Clamps at the first page so the window start never goes negative.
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

		// Stores the selected value's string form, so the new value must be non-null.
		this.category = categoryChanged.getNewValue().toString();

	}

	public String listCategories() throws Exception {

		// Restarting at page zero keeps a stale index from pointing past the end of a shorter new
		// list.
		screen = 0;

		this.categoryList();

		return "CategoryListView";
	}

	public String setShowPet() {

		return "CategoryDetailView";
	}

	private void categoryList() throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		// Sin WS

		System.out.println("Recupera listado sin WS");

		categoryRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		// Looks up the facade by JNDI name each time, replacing the injected reference, and stores
		// the full exotic-fish collection it returns.
		this.categoriesList = categoryRemote.listAllCategoriesAgenda();
	}

}
