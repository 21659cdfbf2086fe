package edu.garvenex.eAquarium.presentation.action.ListOrders;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Order.OrderJPA;
import edu.garvenex.eAquarium.integration.User.UserJPA;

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
import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Managed bean designed to manage listOrders flows to show booking arrived.
 * 
 */
@ManagedBean(name = "listOrdersUser")
@SessionScoped
public class ListOrdersMBean implements Serializable {

	// ~ Attributes----------------------------------------------------------

	private static final long serialVersionUID = 1L;

	@EJB
	private CategoryFacadeRemote ordersRemote;
	//Order information
	protected OrderJPA dataOrder;

	//Used to paint list orders in container
	private int screen = 0;
	protected Collection<OrderJPA> ordersList;
	protected Collection<OrderJPA> ordersListView;
	
	//User to connect getting from request. 
	protected String loginUser;

	protected  String idPedido;
	
	protected int numberlistCategories = 0;

	public String getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(String idPedido) {
		this.idPedido = idPedido;
	}

	
	/**
	 * @return the loginUser
	 */
	public String getLoginUser() {
		System.out.print("Entra en pedidos para usuario: " + this.loginUser);
		return loginUser;
	}

	/**
	 * @param loginUser the loginUser to set
	 */
	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
		System.out.println("Login user conectado:" + this.loginUser);
	}

	
	/**
	 * @return the dataOrder
	 */
	public OrderJPA getDataOrder() {
		return dataOrder;
	}

	/**
	 * @param info the dataOrder to set
	 */
	public void setDataOrder(OrderJPA info) {
		this.dataOrder = info;
	}

	/**
	 * Reads the click coordinates sent by the component of the event.
	 * 
	 * @param e
	 */
	public void ordersMap(ActionEvent e) {

		FacesContext context = FacesContext.getCurrentInstance();

		String identificador = e.getComponent().getClientId(context);

		Map<String, String> requestParams = context.getExternalContext()
				.getRequestParameterMap();

		String xStr = requestParams.get(identificador + ".x");
		String yStr = requestParams.get(identificador + ".y");

		int xNum = (new Integer(xStr)).intValue();
		int yNun = (new Integer(yStr)).intValue();
	}

	/**
	 * Renders list of orders
	 * 
	 * @return
	 * @throws Exception
	 */
	public Collection<OrderJPA> getOrdersListView() throws Exception {

		//Obtain orders
		ordersList();
			
		//Show only pages
		
		int numeroContador = 0; 
		
		
		this.ordersListView = new ArrayList<OrderJPA>();


		for (Iterator<OrderJPA> iterator = this.ordersList.iterator(); iterator
				.hasNext();) {

			OrderJPA order = iterator.next();

			if (numeroContador >= (screen * 20) &&
					numeroContador < (screen * 20) + 20){
				
					this.ordersListView.add(order);
			}

			numeroContador++;
		}
		
		numberlistCategories = numeroContador;

		return ordersListView;

	}

	/**
	 * Gets number of orders
	 * 
	 * @return
	 */
	public int getNumberlistCategories() {
		return numberlistCategories;
	}


	/**
	 * Change to the next page
	 */
	public void nextScreen() {
		if ((screen + 1) * 20 < ordersList.size()) {
			screen++;
		}

	}

	/**
	 * Change to the previous page
	 */
	public void previousScreen() {
		if (screen > 0) {
			screen--;
		}

	}

	/**
	 * List orders
	 * 
	 * @return
	 * @throws Exception
	 */
	public String listOrders() throws Exception {

		System.out.println("Entra para listar los pedidos del usuario: " + this.getLoginUser());
		
		screen = 0;

		ordersList();
		
		System.out.println("Finaliza correctamente el listaod de pedidos.");

		return "OrdersListView";
	}
	


	/**
	 * Shows information category selected
	 * 
	 * @return
	 */
	public String setShowPet() {
		return "CategoryDetailView";
	}



	/**
	 * Lists the orders of the user given in the request, when he is the user logged in
	 * @throws Exception 
	 * 
	 */
	private void ordersList() throws Exception {

		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		Map<String, String> parametros = FacesContext.getCurrentInstance()
				.getExternalContext().getRequestParameterMap();

		//Usuario conectado en la sesión (showUser); null si nadie lo está
		UserJPA sessionUser = FacesContext.getCurrentInstance().getApplication()
				.evaluateExpressionGet(FacesContext.getCurrentInstance(), "#{showUser.dataUser}", UserJPA.class);

		//Obtengo el login del usuario por el input, sólo si es el del usuario conectado
		this.setLoginUser((sessionUser != null && sessionUser.getLogin().equals(parametros.get("userLogin"))
				? parametros.get("userLogin"): null  ));
		System.out.println("Listando pedidos para usuario: " + getLoginUser());
		
		
			System.out.println("Recupera listado de pedidos para login:"
					+ this.getLoginUser());
			this.ordersRemote = (CategoryFacadeRemote) ctx
					.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

			this.ordersList = this.ordersRemote.listAllOrdersUser(this.getLoginUser());

	}
	
	/**
	 * Find if an order exits for this product.
	 * 
	 * @throws Exception
	 */
	private void findOrderByProduct(long idProduct) throws Exception {

		System.out.println("Busca para saber si existe un producto en concreto pedido.");
		Properties props = System.getProperties();
		Context ctx = new InitialContext(props);

		screen = 0;

		System.out.println("Listando pedidos para el producto: " + idProduct);

		this.ordersRemote = (CategoryFacadeRemote) ctx
					.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		this.ordersList = this.ordersRemote.listOrdersByProduct(idProduct);
	}	
}
