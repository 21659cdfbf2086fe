/*
 * Session-scoped JSF bean that loads one accessory by id and then edits, deletes or orders it.
 * Each action gets a CategoryFacadeRemote through a JNDI lookup before using it. setIdCategory is
 * the entry point: it stores the id, drops any held upload and, for a nonzero id, reloads
 * dataAccesory from the facade. An uploaded image stays in urlImage across requests until
 * modifyAccessory copies its bytes into the entity it sends for update. Every action ends the same
 * way: it replaces dataAccesory with an empty AccessoryJPA, sets the id to 0 and returns
 * "AccessoryListView", so the next screen starts with nothing selected.
 */
package edu.garvenex.eAquarium.presentation.action.ModifyAccessory;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;
import edu.garvenex.eAquarium.integration.Order.OrderJPA;
import edu.garvenex.eAquarium.integration.User.UserRegisteredJPA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.primefaces.model.UploadedFile;

/**
 * 
 * Class is used to modify, delete and order accessories.
 * 
 */
@ManagedBean(name = "modifyAccessory")
@SessionScoped
public class ModifyAccessoryMBean implements Serializable {

	// ~ Attributes----------------------------------------------------------

	private static final long serialVersionUID = 1L;

	/**
	 * Injected, but each action overwrites it with the result of a JNDI lookup before calling the
	 * facade.
	 */
	@EJB
	private CategoryFacadeRemote modifyAccesoryRemote;

	/**
	 * The accessory being edited. The constructor fills it with an empty instance so the non-null
	 * check in setIdCategory passes and the first nonzero id loads real data.
	 */
	protected AccessoryJPA dataAccesory;

	protected AccessoryJPA dataAccessoryInsert;
	
	/**
	 * Zero means no accessory is selected, and setIdCategory skips the facade load for it.
	 */
	protected long idCategory = 0;

	/**
	 * Starts empty. orderAccessory passes it to showUserByLogin, so it must hold the buyer's login
	 * before an order is placed.
	 */
	protected String loginUser = "";
	
	//URL for image
	private UploadedFile urlImage;	
	
	
	public UploadedFile getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(UploadedFile urlImage) {

		// A null upload keeps any file held before and only posts the failure message. Both
		// messages are added under the client id "Info".
		if (urlImage != null) {

			this.urlImage = urlImage;

			FacesMessage msg = new FacesMessage("Se ha cargado la imagen.");
			FacesContext.getCurrentInstance().addMessage("Info", msg);
		} else {
			FacesMessage msg = new FacesMessage("No se ha realizado la carga correctamente.");
			FacesContext.getCurrentInstance().addMessage("Info", msg);
		}

	}
	
	public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public ModifyAccessoryMBean() {
		this.dataAccesory = new AccessoryJPA();

	}

	/**
	 * Set id Category and load data information.
	 * 
	 * @param idCategory
	 * @throws Exception
	 */
	public void setIdCategory(long idCategory) throws Exception {
		this.idCategory = idCategory;
		// An upload held for the product chosen before is not written onto this one.
		this.urlImage = null;
		// The reset path calls this with 0. For example, volver calls setIdCategory(0): urlImage
		// is cleared, no lookup happens, and dataAccesory stays the empty instance volver just
		// set.
		if (this.dataAccesory != null && idCategory != 0)
			this.setDataAccessory();

		System.out.println("idAccessory:" + idCategory);
	}

	public AccessoryJPA getDataAccessoryInsert() {
		return dataAccessoryInsert;
	}

	/**
	 * Sets accessory to insert in platform
	 * 
	 * @param dataAccessoryInsert
	 */
	public void setDataAccessoryInsert(AccessoryJPA dataAccessoryInsert) {
		this.dataAccessoryInsert = dataAccessoryInsert;
	}

	/**
	 * Gets data accessory
	 * 
	 * @return
	 */
	public AccessoryJPA getDataAccessory() {
		return dataAccesory;
	}

	/**
	 * Loads the accessory data for the current id
	 * 
	 * @throws Exception
	 */
	public void setDataAccessory() throws Exception {

		Properties props = System.getProperties();

		Context ctx = new InitialContext(props);

		this.modifyAccesoryRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		// The facade result replaces the edited accessory. The print below dereferences it, so the
		// id must match a stored accessory.
		this.dataAccesory = this.modifyAccesoryRemote
				.showAccessory(this.idCategory);

		System.out.println("Entra en setDataAccessory :"
				+ this.dataAccesory.getName());

	}

	/**
	 * Gets id category
	 * 
	 * @return
	 */
	public long getIdCategory() {

		System.out.println("Entra alta :" + this.idCategory);
		return this.idCategory;
	}	
	
	/**
	 * Method which is used to go to list of accessories
	 * 
	 * @return
	 * @throws Exception 
	 */
	public String volver() throws Exception {

		this.dataAccesory = new AccessoryJPA();
		this.setIdCategory(0);
		
		return "AccessoryListView";
	}
	

	/**
	 * Modify accessory
	 * 
	 * @return
	 * @throws Exception 
	 */
	public String modifyAccessory() throws Exception {


		Properties props = System.getProperties();
		
		Context ctx = new InitialContext(props);

		this.modifyAccesoryRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

		// A fresh entity is filled from the edited fields rather than sending dataAccesory itself.
		// Its image starts as the stored one and changes only when an upload is held.
		AccessoryJPA accessoryJPA = new AccessoryJPA();

		accessoryJPA.setId(this.dataAccesory.getId());
		accessoryJPA.setName(this.dataAccesory.getName());
		accessoryJPA.setDescription(this.dataAccesory.getDescription());
		accessoryJPA.setDescription(this.dataAccesory.getDescription());
		accessoryJPA.setPrice(this.dataAccesory.getPrice());
		accessoryJPA.setImage(this.dataAccesory.getImage());
		
		System.out.println("Nombre modificado:" + this.dataAccesory.getName());
		
		if(this.urlImage!= null){
			System.out.println("URL image: " + this.getUrlImage().getFileName());
			System.out.println("Tipo: " + this.getUrlImage().getContentType());
			System.out.println("URL image: " + this.getUrlImage().getSize());
			
			// The upload is written to a temporary file and deleted again. The entity takes its
			// bytes straight from getContents, not from that file.
			File someFile = File.createTempFile("tempfileAccessory", ".tmp");
			
		    //create the file if it does not exist 
		    if(!someFile.exists()){
		    	someFile.createNewFile();
		    }
		    
		    
		    FileOutputStream fos = new FileOutputStream(someFile);
		    try {
		    	fos.write(this.getUrlImage().getContents());
		    	fos.flush();
		    } finally {
		    	// Closed and removed also when the write fails: no handle or temp file is left.
		    	fos.close();
		    	someFile.delete();
		    }
		    accessoryJPA.setImage(this.getUrlImage().getContents());
		}
		

		// After the update the bean is reset. setIdCategory(0) also clears urlImage, so this
		// upload cannot be applied to the next accessory edited.
		this.modifyAccesoryRemote.modifyAccessory(accessoryJPA);
		
		this.dataAccesory = new AccessoryJPA();
		this.setIdCategory(0);
		
		return "AccessoryListView";
	}
	
	
	/**
	 * Delete the accessory with the current id, unless there are orders for it.
	 * 
	 */
	public String deleteAccessory() throws Exception{

		System.out.print("Entra para eliminar un accesorio:"	+ this.getIdCategory());

		Properties props = System.getProperties();

		Context ctx = new InitialContext(props);
	
		this.modifyAccesoryRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");


		
		// Reloads the record by the current id instead of using dataAccesory, so the order check
		// and the removal act on what the facade returns for that id.
		AccessoryJPA accessoryJPA = modifyAccesoryRemote.showAccessory(this.getIdCategory());
		
		
		//**************************************************************************
		//Buscar si existe pedido a este accesorio concreto. 
		//**************************************************************************
		Collection<OrderJPA> lstorderProduct = modifyAccesoryRemote.listOrdersByProduct(accessoryJPA.getId());
		
		// Deletion happens only when the facade reports no orders (null or empty). For example,
		// one existing order skips removeAccesory, posts the "No se puede eliminar" message, and
		// keeps the record.
		if(lstorderProduct==null || lstorderProduct.size()==0){
		
			System.out.print("Accesorio encontrado:"	+ accessoryJPA.getName()
					+ ": id:" + accessoryJPA.getId());
	
			this.modifyAccesoryRemote.removeAccesory(accessoryJPA);
			
			System.out.print("Ha eliminado el acuario con id:"
					+ this.getIdCategory());
			
			FacesMessage message = new FacesMessage("NHa eliminado el pez exótico con id:" + this.getIdCategory() );
			FacesContext context = FacesContext.getCurrentInstance();
			context.addMessage("Informacion", message);
		
		}else{
	
			FacesMessage message = new FacesMessage("No se puede eliminar el accesorio: " + accessoryJPA.getName() + " " + " ya que  existen usuarios con pedidos pendientes. Por favor, regularize en BD el pedido.");
			FacesContext context = FacesContext.getCurrentInstance();
			context.addMessage("Error duplicado", message);
		}	
		
		//**************************************************************************
		
		this.dataAccesory = new AccessoryJPA();
		
		// The reset runs whether or not the accessory was removed.
		this.setIdCategory(0);

		return "AccessoryListView";

	}
	
	/**
	 * Order to have the accessory
	 * 
	 */
	public String orderAccessory() throws Exception{

		System.out.print("Entra para realizar un pedido de un acuario:"	+ this.getIdCategory());

		Properties props = System.getProperties();

		Context ctx = new InitialContext(props);
	
		this.modifyAccesoryRemote = (CategoryFacadeRemote) ctx
				.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");


		
		// Fetched again by id so the order refers to the stored accessory rather than the edited
		// copy.
		AccessoryJPA accessoryJPA = modifyAccesoryRemote.showAccessory(this.getIdCategory());
		
		
		//Obtengo el usuario para que realice la compra.
		UserRegisteredJPA userRegisteredJPA = (UserRegisteredJPA) this.modifyAccesoryRemote.showUserByLogin(this.loginUser);
		
		//New Order
		OrderJPA orderJPA = new OrderJPA();
		// Both the order date and the delivery date are set to the moment the order is created.
		orderJPA.setFechaPedido(new Date());	
		orderJPA.setFechaEntrega(new Date());
		
		//Asigno usuario y objeto relacionado.
		orderJPA.setUserJPA(userRegisteredJPA);
		
		
		orderJPA.setAccessoryJPA(accessoryJPA);
		
		System.out.print("Acuarioencontrado:"	+ accessoryJPA.getName()
				+ ": id:" + accessoryJPA.getId());
	
					
		// Passes the built order, now linked to the user and the accessory, to the facade.
		this.modifyAccesoryRemote.addOrderToUser(orderJPA);
		
		System.out.print("Ha realizado un pedido del acuario con id:"
				+ this.getIdCategory());
		
		FacesMessage message = new FacesMessage("Ha realizado el pedido del accesorio::" + accessoryJPA.getName() );
		FacesContext context = FacesContext.getCurrentInstance();
		context.addMessage("Informacion", message);
	
		
		this.dataAccesory = new AccessoryJPA();
		
		// Clears the selection as the other actions do, then returns to the accessory list.
		this.setIdCategory(0);

		return "AccessoryListView";

	}	
}
