/*
 * Backs a session-scoped JSF form for creating an aquarium: inputs bind to dataAquarium, the
 * upload to urlImage, and submission calls addAquarium. That method fetches the remote facade by
 * its JNDI name and checks showAquarium for an existing entry with the same id. A free id gets a
 * new AquariumJPA built from the form, including three dimensions, price and the image bytes,
 * which is passed to addAquarium. The form is then reset and AquariumListView returned. A taken id
 * queues an error and keeps the page. Form data and the chosen image persist in the session until
 * a save succeeds.
 */
package edu.garvenex.eAquarium.presentation.action.AddAquarium;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;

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

@ManagedBean(name = "addAquarium")
@SessionScoped

public class AddAquariumMBean implements Serializable {
		
	private static final long serialVersionUID = 1L;
	@EJB
	private CategoryFacadeRemote addCategoryRemote;
	/**
	 * Shared between the view, which fills it, and addAquarium, which copies from it; never null
	 * after construction or after a save.
	 */
	protected AquariumJPA dataAquarium;
	/**
	 * Fixed at "0" in this class and exposed only through getIdCategory.
	 */
	protected String idCategory = "0";
	/**
	 * Cleared only after a successful save; a rejected duplicate id keeps it for the next submit.
	 */
	private UploadedFile urlImage;
	
	public AddAquariumMBean(){
		this.dataAquarium = new AquariumJPA();
		this.setDataAquarium(dataAquarium);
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
	  
	public AquariumJPA getDataAquarium() {
		System.out.println("Entra en el alta de categorias");
		return dataAquarium;
	}

	public void setDataAquarium(AquariumJPA dataAquarium) {
		this.dataAquarium = dataAquarium;
	}	

	
	/**
	 * Looking the facade up again here replaces the injected reference before navigating to the
	 * aquarium form.
	 */
	public String showAddAquarium() throws Exception{
		Properties props = System.getProperties(); 
				Context ctx = new InitialContext(props);
				// Instantiation of the a remote interface of the bean
				addCategoryRemote =  (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
		return "modifyAquariumView";
			}	

	
	/**
	 * Exceptions from the lookup or from either facade call propagate before the reset, leaving
	 * the form as entered.
	 */
	public String addAquarium() throws Exception {
		Properties props = System.getProperties();
				Context ctx = new InitialContext(props);
				// Instantiation of the a remote interface of the bean
				addCategoryRemote =  (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote"); 
		// Only register the aquarium when no aquarium with this id exists yet
		if (addCategoryRemote.showAquarium(this.dataAquarium.getId())==null){

			// Built separately so the form object kept in the session is not the one sent to the
			// facade.
			AquariumJPA aquarium = new AquariumJPA();
			
			aquarium.setId(this.dataAquarium.getId());
			aquarium.setName(this.dataAquarium.getName());
			aquarium.setDescription(this.dataAquarium.getDescription());
			// The three dimensions and the price are copied as entered, with no range checks.
			aquarium.setDimensionAlt(this.dataAquarium.getDimensionAlt());
			aquarium.setDimensionAncho(this.dataAquarium.getDimensionAncho());
			aquarium.setDimensionLargo(this.dataAquarium.getDimensionLargo());
			aquarium.setPrecio(this.dataAquarium.getPrecio());

			if (this.urlImage != null){
				System.out.println("URL image: " + this.getUrlImage().getFileName());
				System.out.println("Tipo: " + this.getUrlImage().getContentType());
				System.out.println("URL image: " + this.getUrlImage().getSize());

				
			      // This temp file is deleted in the finally; the entity takes its image bytes
			      // straight from the upload.
			      File someFile = File.createTempFile("tempfileAquarium", ".tmp");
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
			      aquarium.setImage(this.getUrlImage().getContents());
			}
		       System.out.print("id:" + this.dataAquarium.getId());
		       System.out.print("name:" + this.dataAquarium.getName());
		       System.out.print("descripcion:" + this.dataAquarium.getDescription());
				
			addCategoryRemote.addAquarium(aquarium);
			// Swapping in an empty entity and dropping the image starts the next form blank.
			this.setDataAquarium(null);
	        this.dataAquarium = new AquariumJPA();
	        this.setDataAquarium(this.dataAquarium);
	        this.urlImage = null;
		    return "AquariumListView";
		}else{
			FacesMessage msg = new FacesMessage("No se puede dar de alta la categor\u00eda con id: " + this.dataAquarium.getId() + " " + "ya que actualmente existe.");
			FacesContext contextMsg = FacesContext.getCurrentInstance();
			contextMsg.addMessage("Error duplicado", msg);
			// Returning null re-renders the same view with the duplicate message and the entered
			// values.
			return null;
		}
	}
}
