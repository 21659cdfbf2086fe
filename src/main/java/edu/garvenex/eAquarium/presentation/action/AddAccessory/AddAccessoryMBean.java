/*
 * Backs a session-scoped JSF form for creating an accessory: the view binds its inputs to
 * dataAccessory and its upload to urlImage, then calls addAccessory. addAccessory looks up the
 * remote facade through JNDI and asks showAccessory whether the entered id is already taken. If
 * the id is free, it copies the form into a new AccessoryJPA with the image bytes, sends it
 * through the facade, resets the form and navigates to AccessoryListView. Otherwise it queues an
 * error and stays on the page. Because the bean lives for the whole session, form values and the
 * chosen image survive between requests until a save succeeds.
 */
package edu.garvenex.eAquarium.presentation.action.AddAccessory;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.primefaces.model.UploadedFile;

@ManagedBean(name = "addAccessory")
@SessionScoped

public class AddAccessoryMBean implements Serializable {
		
	private static final long serialVersionUID = 1L;
	@EJB
	private CategoryFacadeRemote addCategoryRemote;
	/**
	 * The view writes into this instance and addAccessory reads from it, so it must not be null
	 * while the form renders; the constructor and each successful save install a fresh one.
	 */
	protected AccessoryJPA dataAccessory;
	/**
	 * Starts as "0" and nothing here changes it; it is only read through getIdCategory.
	 */
	protected String idCategory = "0";
	/**
	 * Holds the last non-null upload until a successful save clears it, so an image chosen before
	 * a rejected duplicate id is kept for the next try.
	 */
	private UploadedFile urlImage;
	
	public AddAccessoryMBean(){
		this.dataAccessory = new AccessoryJPA();
		this.setDataAccessory(dataAccessory);
	}
	
	public UploadedFile getUrlImage() {
		return this.urlImage;
	}
	
    @SuppressWarnings("static-access")
	public void setUrlImage(UploadedFile image) {
		if (image != null) {
			this.urlImage = image;
			FacesMessage msg = new FacesMessage("Se ha cargado la imagen.");
			FacesContext contextMsg = FacesContext.getCurrentInstance();
			contextMsg.addMessage("Info", msg);
		}else{
			FacesMessage msg = new FacesMessage("No se ha realizado la carga correctamente.");
			FacesContext contextMsg = FacesContext.getCurrentInstance();
			contextMsg.addMessage("Info", msg);
		}
	}
	
	  public String getIdCategory() {
		return this.idCategory;
	  }		
	  
	public AccessoryJPA getDataAccessory() {
		System.out.println("Entra en el alta de accesorios");
		return dataAccessory;
	}

	public void setDataAccessory(AccessoryJPA dataAccessory) {
		this.dataAccessory = dataAccessory;
	}	

	
	/**
	 * The JNDI lookup overwrites whatever reference was injected, then the form's outcome is
	 * returned.
	 */
	public String showAddAccessory() throws Exception{
		Properties props = System.getProperties(); 
				Context ctx = new InitialContext(props);
				// Instantiation of the a remote interface of the bean
				addCategoryRemote =  (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		return "modifyAccessoryView";
			}	

	
	/**
	 * Any lookup or remote failure propagates as an exception before the form is reset, so the
	 * entered data stays in the session.
	 */
	public String addAccessory() throws Exception {
		Properties props = System.getProperties();
				Context ctx = new InitialContext(props);
				// Instantiation of the a remote interface of the bean
				addCategoryRemote =  (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote"); 
		// Only register the accessory when no entry with this id exists yet
		if (addCategoryRemote.showAccessory(this.dataAccessory.getId())==null){
			
            // A new entity is filled field by field, so the session's form object itself is never
            // handed to the facade.
            AccessoryJPA accessory = new AccessoryJPA();
            
            accessory.setId(this.dataAccessory.getId());
            accessory.setName(this.dataAccessory.getName());
            accessory.setDescription(this.dataAccessory.getDescription());
            accessory.setDescription(this.dataAccessory.getDescription());
            accessory.setPrice(this.dataAccessory.getPrice());
            
				if (this.urlImage != null){
					System.out.println("URL image: " + this.getUrlImage().getFileName());
					System.out.println("Tipo: " + this.getUrlImage().getContentType());
					System.out.println("URL image: " + this.getUrlImage().getSize());

					
				      // The temp file is deleted in the finally block; the bytes stored on the
				      // entity are read from the upload again, not from this file.
				      File someFile = File.createTempFile("tempfileAccessory", ".tmp");
				      if (!someFile.exists()) {
				        someFile.createNewFile();
				      }
				      FileOutputStream out = new FileOutputStream(someFile);
				      try {
				        out.write(this.getUrlImage().getContents());
				        out.flush();
				      } finally {
				        // Closed and removed also when the write fails: no handle or temp file is left.
				        out.close();
				        someFile.delete();
				      }
				      accessory.setImage(this.getUrlImage().getContents());
				}
			       System.out.print("id:" + this.dataAccessory.getId());
			       System.out.print("name:" + this.dataAccessory.getName());
			       System.out.print("descripcion:" + this.dataAccessory.getDescription());
					
			addCategoryRemote.addAccessory(accessory);
			// Replacing the form object and dropping the image makes the next visit start blank.
			this.setDataAccessory(null);
            this.dataAccessory = new AccessoryJPA();
	        this.setDataAccessory(this.dataAccessory);
	        this.urlImage = null;
		    return "AccessoryListView";
		}else{
			FacesMessage msg = new FacesMessage("No se puede dar de alta el accesorio con id: " + this.dataAccessory.getId() + " " + "ya que actualmente existe.");
			FacesContext contextMsg = FacesContext.getCurrentInstance();
			contextMsg.addMessage("Error duplicado", msg);
			// A null outcome keeps JSF on the current view, so the duplicate message shows next to
			// the unchanged form values.
			return null;
		}
	}
}
