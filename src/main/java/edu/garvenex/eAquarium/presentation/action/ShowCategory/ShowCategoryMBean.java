package edu.garvenex.eAquarium.presentation.action.ShowCategory;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.ExoticFish.ExoticFishJPA;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.primefaces.model.DefaultStreamedContent;

/**
 * Session-scoped bean holding one ExoticFishJPA chosen by idCategory, plus its image as streamed
 * content.
 */
@ManagedBean(name = "showCategory")
@SessionScoped
public class ShowCategoryMBean implements Serializable {
    //Atributos
    private static final long serialVersionUID = 1L;

    @EJB
    private CategoryFacadeRemote showPetRemote;

    protected ExoticFishJPA dataCategory;
    protected long idCategory = 1;
    private DefaultStreamedContent imagen;

    //Constructor
    public ShowCategoryMBean() throws Exception {
        // Injection has not happened yet at construction, so setDataCategory does its own JNDI
        // lookup and loads id 1.
        setDataCategory();
    }

    //Metodos de acceso
    public DefaultStreamedContent getImagen() {
        return imagen;
    }

    public void setImagen(DefaultStreamedContent imagen) {
        this.imagen = imagen;
    }

    public long getIdCategory() {
        return idCategory;
    }

    /**
     * Every new id triggers a full reload, and a lookup or facade failure propagates.
     */
    public void setIdCategory(long idCategory) throws Exception {
        this.idCategory = idCategory;
        setDataCategory();
        System.out.println("idshowCategory:" + idCategory);
    }

    public ExoticFishJPA getDataCategory() {
        return dataCategory;
    }

    public void setDataCategory() throws Exception {

        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        showPetRemote = (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
        dataCategory = showPetRemote.showCategory(idCategory);

        //codigo para la imagen....
        //codigo para mostrar la imagen (blob) en un fichero image...
        try {
            // getName runs before the image check, so a null result fails here and is caught
            // below.
            System.out.print("Pez: " + dataCategory.getName());
            // A null or empty image array leaves no image.
            if (dataCategory.getImage() != null && dataCategory.getImage().length > 0) {
                //codigo para mostrar la imagen (blob) en un fichero image...
                System.out.print("Pez2: " + dataCategory.getImage().length);
                File someFile = File.createTempFile("tempfileCategory", ".tmp");
                someFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(someFile);
                try {
                    fos.write(dataCategory.getImage());
                    fos.flush();
                } finally {
                    // The stream is closed before the file is read back, so all bytes are written.
                    // Closed also when the write fails.
                    fos.close();
                }
                System.out.print("Tamano:" + dataCategory.getImage().length);
                //imagen
                // Read back whole, so that the temp file goes at once and no handle on it stays open.
                InputStream input = new ByteArrayInputStream(Files.readAllBytes(someFile.toPath()));
                someFile.delete();
                imagen = new DefaultStreamedContent(input, "image/jpg");
            } else {
                // Cleared so a previous category's image is not kept.
                imagen = null;
            }
        } catch (Exception e) {
            System.out.print("ERROR en categoria: " + e.getMessage());
            // Cleared, so that a null category does not show the previous one's image.
            imagen = null;
        }


    }
}
