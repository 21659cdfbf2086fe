/*
 * Session-scoped JSF bean behind the screens that edit, delete and order one aquarium. A product
 * is chosen through setIdCategory. That call drops any held upload and, for a nonzero id, loads
 * the aquarium from the remote facade into dataAquarium, which the form binds to. Each action
 * looks up the facade by its JNDI name and calls it. On success it then swaps in an empty
 * aquarium, sets the id back to 0 and returns the "AquariumListView" outcome. Because the bean
 * lives for the whole session, idCategory, dataAquarium and urlImage carry over between requests
 * until one of those resets runs.
 */
package edu.garvenex.eAquarium.presentation.action.ModifyAquarium;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;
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
 * Views reach this bean as "modifyAquarium", and each user session gets its own instance.
 */
@ManagedBean(name = "modifyAquarium")
@SessionScoped
public class ModifyAquariumMBean  implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every action overwrites this field with a fresh JNDI lookup before using it, so no method
	 * here relies on injection having filled it.
	 */
	@EJB private CategoryFacadeRemote modifyCategoryRemote;
	
	/**
	 * The aquarium the form edits. The constructor sets it to an empty object, and it is later
	 * replaced by the loaded aquarium or by a new empty one.
	 */
	protected AquariumJPA dataAquarium;
	
	protected AquariumJPA dataAquariumInsert;
	
	/**
	 * 0 means no aquarium is chosen, and setIdCategory skips the load for it.
	 */
	protected long idCategory = 0;
	
	/**
	 * Login passed to showUserByLogin when an order is placed, so it must be set before
	 * orderExoticFish runs.
	 */
	protected String loginUser = "";
	
	 private UploadedFile urlImage; //De Primefaces. Para cargar un campo fichero en la vista

		public UploadedFile getUrlImage() {
			return urlImage;
		}

		/**
		 * A null upload leaves any earlier file in place and only reports failure. Both messages
		 * go under the client id "Info".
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
	 * Gives the form an object to bind to before any id has been set.
	 */
	public ModifyAquariumMBean()
	{
		dataAquarium = new AquariumJPA();
	}
	
    public void setIdCategory(long idCategory) throws Exception
    {
    	this.idCategory = idCategory;
    	// An upload held for the product chosen before is not written onto this one.
    	this.urlImage = null;
    	// With id 0, as volver and the three actions pass, only the upload is cleared and the
    	// facade is not called.
    	if( dataAquarium!=null && idCategory!=0 )
    	{
    		setDataAquarium();
    	}
    	System.out.println("idCategory aquarium:"+idCategory);
    }

    public String getLoginUser() {
		return loginUser;
	}

	public void setLoginUser(String loginUser) {
		this.loginUser = loginUser;
	}

	public AquariumJPA getDataAquariumInsert() {
		return dataAquariumInsert;
	}


	public void setDataCategoryInsert(AquariumJPA dataAquariumInsert) {
		this.dataAquariumInsert = dataAquariumInsert;
	}


	public AquariumJPA getDataAquarium() {
		return dataAquarium;
	}

	
	/**
	 * Replaces dataAquarium with the facade's copy for the current idCategory, so idCategory must
	 * already hold the wanted id, as setIdCategory ensures by assigning it first.
	 */
	public void setDataAquarium() throws Exception
	{
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		// Portable EJB name in the application namespace: the module, the bean name, then the
		// business interface after "!".
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		dataAquarium = modifyCategoryRemote.showAquarium(idCategory);
		System.out.println("Entra en setDataCategory de acuarios con idAcuario:"+idCategory);
		System.out.println("Nombre modificado:"+dataAquarium.getName());
		System.out.println("Descripcion:"+dataAquarium.getDescription());
		System.out.println("Alto:"+dataAquarium.getDimensionAlt());
		System.out.println("Ancho:"+dataAquarium.getDimensionAncho());
		System.out.println("Largo:"+dataAquarium.getDimensionLargo());
		System.out.println("Precio:"+dataAquarium.getPrecio());


	}
     
	public long getIdCategory()
	{
		System.out.println("Entra acuarios :"+idCategory);
		return idCategory;
	}

	/**
	 * Cancel: the edited object is thrown away, and setIdCategory(0) clears the upload without a
	 * reload.
	 */
	public String volver() throws Exception
	{
		dataAquarium = new AquariumJPA();
		setIdCategory(0);
		return "AquariumListView";
	}

	public String modifyAquarium() throws Exception
	{
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		
		// The edited values are copied into a new entity under the same id, so the facade gets an
		// object separate from the one the form is bound to.
		AquariumJPA aquariumJPA = new AquariumJPA();
		
		aquariumJPA.setId(dataAquarium.getId());
		aquariumJPA.setName(dataAquarium.getName());
		aquariumJPA.setDescription(dataAquarium.getDescription());
		aquariumJPA.setDimensionAlt(dataAquarium.getDimensionAlt());
		aquariumJPA.setDimensionAncho(dataAquarium.getDimensionAncho());
		aquariumJPA.setDimensionLargo(dataAquarium.getDimensionLargo());
		aquariumJPA.setPrecio(dataAquarium.getPrecio());
		// The stored image is kept unless the upload branch below replaces it.
		aquariumJPA.setImage(dataAquarium.getImage());
		
        // Non-null only when a file was uploaded after the last setIdCategory, because that setter
        // clears it.
        if(urlImage!=null)
        {
	        System.out.println("URL image: "+ getUrlImage().getFileName() );
	        System.out.println("Tipo: "+ getUrlImage().getContentType() );
	        System.out.println("URL image: "+ getUrlImage().getSize() );
	
	        // Copia el contenido subido a un fichero temporal
	        File someFile = File.createTempFile("tempfileAquarium", ".tmp");
	        // createTempFile already creates the file, so this branch normally does not run.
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
	        
	        // The saved image is the uploaded byte array itself, not read back from the temp file,
	        // which is gone by now.
	        aquariumJPA.setImage(getUrlImage().getContents());
        }
		System.out.println("Nombre modificado:"+dataAquarium.getName());
		System.out.println("Descripcion:"+dataAquarium.getDescription());
		System.out.println("Alto:"+dataAquarium.getDimensionAlt());
		System.out.println("Ancho:"+dataAquarium.getDimensionAncho());
		System.out.println("Largo:"+dataAquarium.getDimensionLargo());
		System.out.println("Precio:"+dataAquarium.getPrecio());

		// If this throws, the reset below is skipped, so dataAquarium and idCategory still hold
		// the edits.
		modifyCategoryRemote.modifyAquarium(aquariumJPA);
		
		dataAquarium = new AquariumJPA();
		setIdCategory(0);
		return "AquariumListView";
	}
	
	/**
	 * Reloads the aquarium by id instead of using dataAquarium, and removes it only when no order
	 * refers to it. The bean is reset and the list is shown in both cases.
	 */
	public String deleteAquarium() throws Exception
	{
		System.out.print("Entra para eliminar un acuario:"+getIdCategory());
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		
		AquariumJPA aquariumJPA = modifyCategoryRemote.showAquarium(getIdCategory());
		
		
		Collection<OrderJPA> lstorderProduct =  modifyCategoryRemote.listOrdersByProduct(aquariumJPA.getId());
		
		// A null or empty collection counts as no orders. For example, one pending order gives
		// size 1, so the message is shown and removeAquarium is not called.
		if(lstorderProduct!=null && lstorderProduct.size()!=0)
		{
			FacesMessage message = new FacesMessage("No se puede eliminar el siguiente acuario: "+
		    aquariumJPA.getName() + " "+ " ya que  existen usuarios con pedidos pendientes. Por favor, regularize en BD el pedido.");
		    
		    FacesContext context = FacesContext.getCurrentInstance();
		    context.addMessage("Error duplicado", message);
	
		}
		else
		{
		
			System.out.print("Acuario encontrado:"+aquariumJPA.getName()+": id:"+aquariumJPA.getId());
			modifyCategoryRemote.removeAquarium(aquariumJPA);
			System.out.print("Ha eliminado el acuario con id:"+getIdCategory());
		}
		dataAquarium = new AquariumJPA();
		setIdCategory(0);
		return "AquariumListView";
	}


	
	/**
	 * Creates an order linking the user found by loginUser to the aquarium found by idCategory,
	 * and addOrderToUser stores it.
	 */
	public String orderExoticFish() throws Exception
	{
		System.out.print("Entra para realizar un pedido de un acuario:"+getIdCategory());
	
	    Properties props = System.getProperties();
		Context ctx = new InitialContext(props);
		modifyCategoryRemote= (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		
		
		AquariumJPA aquariumJPA = modifyCategoryRemote.showAquarium(getIdCategory());
		
		// If the facade returns another type, the cast throws ClassCastException before any order
		// is built.
		UserRegisteredJPA userRegisteredJPA = (UserRegisteredJPA)modifyCategoryRemote.showUserByLogin(loginUser);
		
		OrderJPA orderJPA = new OrderJPA();
		
		// The order and delivery dates come from separate calls, so both are the current time and
		// may differ by milliseconds.
		orderJPA.setFechaPedido(new Date());
		
		orderJPA.setFechaEntrega(new Date());
		
		orderJPA.setUserJPA(userRegisteredJPA);
		
		orderJPA.setAquariumJPA(aquariumJPA);

		System.out.print("Acuarioencontrado:"+aquariumJPA.getName()+": id:"+aquariumJPA.getId());
		
		modifyCategoryRemote.addOrderToUser(orderJPA);
		
		System.out.print("Ha realizado un pedido del acuario con id:"+getIdCategory());
		

	    FacesMessage message = new FacesMessage("Ha realizado el pedido del acuario: " +aquariumJPA.getName());
	    FacesContext context = FacesContext.getCurrentInstance();
	    context.addMessage("Informacion", message);

		dataAquarium = new AquariumJPA();
		setIdCategory(0);
		return "AquariumListView";
	}
	
}
