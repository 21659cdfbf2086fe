/*
 * Backs a session-scoped JSF form for registering an exotic fish: inputs bind to dataCategory, the
 * upload to urlImage, and submission calls addCategory. That method resolves the remote facade
 * through JNDI and calls showCategory with the entered fish id to detect an existing record. A
 * free id produces a new ExoticFishJPA with name, scientific name, image bytes, price and place.
 * It is sent via addCategoryAgenda, after which the form is cleared and CategoryListView returned.
 * A taken id adds an error message and stays on the page, keeping the session's form data and
 * image for another attempt.
 */
package edu.garvenex.eAquarium.presentation.action.AddCategory;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;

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

@ManagedBean(name = "addCategoryAgenda")
@SessionScoped

public class AddCategoryMBean implements Serializable {
		
	private static final long serialVersionUID = 1L;
	@EJB
	private CategoryFacadeRemote addCategoryRemote;
	/**
	 * The form writes here and addCategory copies from it; the constructor and each successful
	 * save set a new instance, so it is never null while the form renders.
	 */
	protected ExoticFishJPA dataCategory;
	/**
	 * Constant "0" here, only read through getIdCategory.
	 */
	protected String idCategory = "0";
	/**
	 * Survives a rejected submit and is reset to null only after a successful save.
	 */
	private UploadedFile urlImage;
	
	public AddCategoryMBean(){
		this.dataCategory = new ExoticFishJPA();
		this.setDataCategory(dataCategory);
	}
	
	public UploadedFile getUrlImage() {
		System.out.print("getImage:" + this.urlImage);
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
	  
	public ExoticFishJPA getDataCategory() {
		System.out.println("Entra en el alta de categorias");
		return dataCategory;
	}

	public void setDataCategory(ExoticFishJPA dataCategory) {
		this.dataCategory = dataCategory;
	}	

	
	/**
	 * The JNDI lookup replaces the injected facade reference, then the fish form's outcome is
	 * returned.
	 */
	public String showAddCategory() throws Exception{
		Properties props = System.getProperties(); 
				Context ctx = new InitialContext(props);
				// Instantiation of the a remote interface of the bean
				addCategoryRemote =  (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		return "modifyCategoryView";
			}	

	
	/**
	 * Lookup or remote failures surface as exceptions before the reset, so nothing entered is
	 * lost.
	 */
	public String addCategory() throws Exception {
		Properties props = System.getProperties();
				Context ctx = new InitialContext(props);
				// Instantiation of the a remote interface of the bean
				addCategoryRemote =  (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote"); 
		// Only register the fish when no fish with this id exists yet
		if (addCategoryRemote.showCategory(this.dataCategory.getIdFish())==null){
			
			// Filled from the form rather than sending the session's own object to the facade.
			ExoticFishJPA categoryAgenda = new ExoticFishJPA();
			
			categoryAgenda.setIdFish(this.dataCategory.getIdFish());
			categoryAgenda.setName(this.dataCategory.getName());
			categoryAgenda.setScientificName(this.dataCategory.getScientificName());
			System.out.print("URLIMAGE:" + this.getUrlImage());
			if (this.urlImage != null){
				System.out.println("URL image: " + this.getUrlImage().getFileName());
				System.out.println("Tipo: " + this.getUrlImage().getContentType());
				System.out.println("URL image: " + this.getUrlImage().getSize());

				
			      // The temp copy is removed in the finally block; the entity's image comes
			      // directly from the upload's bytes.
			      File someFile = File.createTempFile("tempfileCategory", ".tmp");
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
			      categoryAgenda.setImage(this.getUrlImage().getContents());
			}
			// Price and place are copied whether or not an image was uploaded.
			categoryAgenda.setPrice(this.dataCategory.getPrice());
			categoryAgenda.setPlace(this.dataCategory.getPlace());
		       System.out.print("id:" + this.dataCategory.getIdFish());
		       System.out.print("name:" + this.dataCategory.getName());
		       System.out.print("descripcion:" + this.dataCategory.getScientificName());
				
			addCategoryRemote.addCategoryAgenda(categoryAgenda);
			// Installing an empty entity and dropping the image makes the next visit start blank.
			this.setDataCategory(null);
            this.dataCategory = new ExoticFishJPA();
	        this.setDataCategory(this.dataCategory);
	        this.urlImage = null;
		    return "CategoryListView";
		}else{
			FacesMessage msg = new FacesMessage("No se puede dar de alta la categor\u00eda con id: " + this.dataCategory.getIdFish() + " " + "ya que actualmente existe.");
			FacesContext contextMsg = FacesContext.getCurrentInstance();
			contextMsg.addMessage("Error duplicado", msg);
			// A null outcome keeps the current view so the duplicate message and entered values
			// stay visible.
			return null;
		}
	}
}
