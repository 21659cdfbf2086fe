/*
 * Session-scoped JSF bean behind the screens that edit, delete and order one exotic fish, working
 * like the aquarium bean on ExoticFishJPA objects. setIdCategory clears any held upload and, for a
 * nonzero id, loads the fish through showCategory into dataCategory for the form. Each action
 * looks up the remote facade by JNDI and calls it. On success it then replaces dataCategory with
 * an empty fish, sets the id back to 0 and returns "CategoryListView". idCategory, dataCategory
 * and urlImage stay across requests for the whole session until one of those resets runs.
 */
package edu.garvenex.eAquarium.presentation.action.ModifyCategory;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;
import edu.garvenex.eAquarium.integration.Order.OrderJPA;
import edu.garvenex.eAquarium.integration.User.UserRegisteredJPA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

import javax.ejb.EJB;
import javax.ejb.TransactionAttribute;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.primefaces.model.UploadedFile;

/**
 * Views reach this bean as "modifyCategoryAgenda", one instance per user session.
 */
@ManagedBean(name = "modifyCategoryAgenda")
@SessionScoped
public class ModifyCategoryMBean  implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each action replaces this with its own JNDI lookup before calling it.
	 */
	@EJB private CategoryFacadeRemote modifyCategoryRemote;
	
	/**
	 * The fish the form edits. It starts empty and is replaced on load and after every reset.
	 */
	protected ExoticFishJPA dataCategory;
	
	protected ExoticFishJPA dataCagtegoryInsert;
	
	/**
	 * 0 means no fish is chosen, and setIdCategory then skips the facade call.
	 */
	protected long idCategory = 0;
	
	/**
	 * Login that orderExoticFish uses to find the ordering user.
	 */
	protected String loginUser = "";
	
	 private UploadedFile urlImage; //De Primefaces. Para cargar un campo fichero en la vista

		public UploadedFile getUrlImage() {
			return urlImage;
		}

		/**
		 * A null upload keeps any earlier file and only adds the failure message under "Info".
		 */
		public void setUrlImage(UploadedFile urlImage) {
			if (urlImage != null)
			{
				this.urlImage = urlImage;
	            FacesMessage message = new FacesMessage("Se ha cargado la imagen.");
	            FacesContext context = FacesContext.getCurrentInstance();
	            context.addMessage("Info", message);
			}
			else
			{
				FacesMessage message = new FacesMessage("No se ha realizado la carga correctamente.");
	            FacesContext context = FacesContext.getCurrentInstance();
	            context.addMessage("Info", message);
			}
		}
	
	/**
	 * Gives the form an empty fish to bind to before any id is chosen.
	 */
	public ModifyCategoryMBean()
	{
		dataCategory = new ExoticFishJPA();
	}


    public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public void setIdCategory(long idCategory) throws Exception
    {
    	this.idCategory = idCategory;
    	// An upload held for the product chosen before is not written onto this one.
    	this.urlImage = null;
    	// The id 0 passed by volver and the actions clears state without loading.
    	if( dataCategory!=null && idCategory!=0 )
    	{
    		setDataCategory();
    	}
    	System.out.println("idCategory:"+idCategory);
    }

	public ExoticFishJPA getDataCategoryInsert() {
		return dataCagtegoryInsert;
	}


	public void setDataCategoryInsert(ExoticFishJPA dataCategoryInsert) {
		this.dataCagtegoryInsert = dataCategoryInsert;
	}


	public ExoticFishJPA getDataCategory() {
		return dataCategory;
	}

	
	/**
	 * Loads the fish for the current idCategory, so the id must be assigned first, as
	 * setIdCategory does.
	 */
	public void setDataCategory() throws Exception
	{
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		// Portable EJB name: the module, the bean name, then the remote interface after "!".
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		dataCategory = modifyCategoryRemote.showCategory(idCategory);
		
		System.out.println("Entra en setDataCategory :"+dataCategory.getName());

	}
     
	
	public long getIdCategory()
	{
		System.out.println("Entra alta :"+idCategory);
		return idCategory;
	}

	/**
	 * Cancel: the edits are dropped and the held upload is cleared without a reload.
	 */
	public String volver() throws Exception
	{
		dataCategory = new ExoticFishJPA();
		setIdCategory(0);
		return "CategoryListView";
	}
	
	@TransactionAttribute
	public String modifyCategory() throws Exception
	{
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		// The form's values are copied into a new entity with the same fish id, which is what the
		// facade receives.
		ExoticFishJPA categoryAgendaJPA = new ExoticFishJPA();

		categoryAgendaJPA.setIdFish(dataCategory.getIdFish());
		categoryAgendaJPA.setName(dataCategory.getName());
		categoryAgendaJPA.setScientificName(dataCategory.getScientificName());
		// The stored image stays unless an upload replaces it below.
		categoryAgendaJPA.setImage(dataCategory.getImage());
        // Set only when a file came in after the last setIdCategory, since that call clears it.
        if(urlImage!=null)
        {
	        System.out.println("URL image: "+ getUrlImage().getFileName() );
	        System.out.println("Tipo: "+ getUrlImage().getContentType() );
	        System.out.println("URL image: "+ getUrlImage().getSize() );
	
	        // Copia el contenido subido a un fichero temporal
	        File someFile = File.createTempFile("tempfileCategory", ".tmp");
	        if(!someFile.exists())
	        {
	            someFile.createNewFile();
	        }
	        FileOutputStream fos = new FileOutputStream(someFile);
	        try {
	            fos.write(getUrlImage().getContents());
	            fos.flush();
	        } finally {
	            // Closed and removed also when the write fails: no handle or temp file is left.
	            fos.close();
	            someFile.delete();
	        }
	        
	        categoryAgendaJPA.setImage(getUrlImage().getContents());
        }
		// Price and place are copied after the image step and are unaffected by whether an upload
		// happened.
		categoryAgendaJPA.setPrice(dataCategory.getPrice());
		categoryAgendaJPA.setPlace(dataCategory.getPlace());
		System.out.println("Nombre modificado:"+dataCategory.getName());
		System.out.println("Nombre científico:"+dataCategory.getScientificName());
		System.out.println("Nombre precio:"+dataCategory.getPrice());
		System.out.println("Nombre precio:"+dataCategory.getPlace());
		
		// If this throws, the reset below does not run and the form keeps its edits.
		modifyCategoryRemote.modifyCategoryAgenda(categoryAgendaJPA);
		
		dataCategory = new ExoticFishJPA();
		setIdCategory(0);
		return "CategoryListView";
	}
	
	/**
	 * Reloads the fish by id and removes it only when listOrdersByProduct finds no order for its
	 * id, then resets and shows the list either way.
	 */
	public String deleteExoticFish() throws Exception
	{
		System.out.print("Entra para eliminar un pez exótico:"+getIdCategory());
	
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		
		ExoticFishJPA exoticFish = modifyCategoryRemote.showCategory(getIdCategory());
		
		System.out.print("PEz exótico encontrado:"+exoticFish.getName()+": id:"+exoticFish.getIdFish());
		
		Collection<OrderJPA> lstorderProduct =  modifyCategoryRemote.listOrdersByProduct(exoticFish.getIdFish());
		
		// A null or empty collection allows the removal. For example, two pending orders give size
		// 2, so the error is shown and removeExoticFish is skipped.
		if(lstorderProduct!=null && lstorderProduct.size()!=0)
		{
			FacesMessage message = new FacesMessage("No se puede eliminar el pez exótico: "+
		    exoticFish.getName() + " "+ " ya que  existen usuarios con pedidos pendientes. Por favor, regularize en BD el pedido.");
		    
		    FacesContext context = FacesContext.getCurrentInstance();
		    context.addMessage("Error duplicado", message);
	
		}
		else
		{
		
			// After a removal the success message goes under "Informacion", while the refusal goes
			// under "Error duplicado".
			modifyCategoryRemote.removeExoticFish(exoticFish);
			System.out.print("Ha eliminado el pez exótico con id:"+getIdCategory());
			FacesMessage message = new FacesMessage("NHa eliminado el pez exótico con id:"+getIdCategory());
		    FacesContext context = FacesContext.getCurrentInstance();
		    context.addMessage("Informacion", message);
	
		}
		dataCategory = new ExoticFishJPA();
		setIdCategory(0);
		return "CategoryListView";
	}

	
	/**
	 * Builds an order that links the user for loginUser to the fish for idCategory and stores it
	 * with addOrderToUser.
	 */
	public String orderExoticFish() throws Exception
	{
		System.out.print("Entra para realizar un pedido de un pez exótico:"+getIdCategory());
	
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		
		ExoticFishJPA exoticFish = modifyCategoryRemote.showCategory(getIdCategory());
		
		// The cast throws ClassCastException if the facade returns any other type.
		UserRegisteredJPA userRegisteredJPA = (UserRegisteredJPA)modifyCategoryRemote.showUserByLogin(loginUser);
		
		OrderJPA orderJPA = new OrderJPA();
		
		// Both dates are taken at call time, so a new order starts with its delivery date equal
		// to, or milliseconds after, its order date.
		orderJPA.setFechaPedido(new Date());
		
		orderJPA.setFechaEntrega(new Date());
		
		orderJPA.setUserJPA(userRegisteredJPA);
		
		orderJPA.setExoticFishJPA(exoticFish);

		System.out.print("PEz exótico encontrado:"+exoticFish.getName()+": id:"+exoticFish.getIdFish());
		
		modifyCategoryRemote.addOrderToUser(orderJPA);
		
		System.out.print("Ha realizado un pedido del pez exótico con id:"+getIdCategory());
		

	    FacesMessage message = new FacesMessage("Ha realizado el pedido del pez exótico::" +exoticFish.getName());
	    FacesContext context = FacesContext.getCurrentInstance();
	    context.addMessage("Informacion", message);

		dataCategory = new ExoticFishJPA();
		setIdCategory(0);
		return "CategoryListView";
	}




}
