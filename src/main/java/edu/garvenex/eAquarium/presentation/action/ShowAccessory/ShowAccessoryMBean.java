package edu.garvenex.eAquarium.presentation.action.ShowAccessory;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Accessory.AccessoryJPA;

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
 * Session-scoped bean that keeps the shown accessory and its image for the whole user session,
 * reloading both whenever the id changes.
 */
@ManagedBean(name = "showAccessory")
@SessionScoped
public class ShowAccessoryMBean implements Serializable {

    //Atributos
    private static final long serialVersionUID = 1L;

    @EJB
    private CategoryFacadeRemote accessoryFacadeRemote;

    protected AccessoryJPA dataAccessory;

    //mirar de buscar una especifica
    protected long idCategory = 1;
    private DefaultStreamedContent imagen;

    //Constructor

    public ShowAccessoryMBean() throws Exception {
        // Field injection happens only after the constructor returns, so the JNDI lookup in
        // setDataAccessory is what makes the facade usable here, loading id 1 first.
        setDataAccessory();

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
     * The accessory is reloaded at once, and a lookup or facade failure propagates to the caller.
     */
    public void setIdCategory(long idCategory) throws Exception {
        this.idCategory = idCategory;
        setDataAccessory();
        System.out.println("idshowAccessory:" + idCategory);
    }

    public AccessoryJPA getDataAccessory() {
        return dataAccessory;
    }

    public void setDataAccessory() throws Exception {

        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        accessoryFacadeRemote = (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
        System.out.print("Busca el accesorio con ID:" + idCategory);
        dataAccessory = accessoryFacadeRemote.showAccessory(idCategory);
        //codigo para la imagen....

        //codigo para mostrar la imagen (blob) en un fichero image...
        try {

            // Both a null and a zero-length array count as no image.
            if (dataAccessory.getImage() != null && dataAccessory.getImage().length > 0) {
                System.out.print("Pez: " + dataAccessory.getName());

                //codigo para mostrar la imagen (blob) en un fichero image...
                System.out.print("Pez2: " + dataAccessory.getImage().length);
                File someFile = File.createTempFile("tempfileAccessory", ".tmp");
                someFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(someFile);
                try {
                    fos.write(dataAccessory.getImage());
                    fos.flush();
                } finally {
                    // Closed before reopening for reading, so every byte is on disk first.
                    // Closed also when the write fails.
                    fos.close();
                }
                System.out.print("Tamano:" + dataAccessory.getImage().length);
                //imagen
                // Read back whole, so that the temp file goes at once and no handle on it stays open.
                InputStream input = new ByteArrayInputStream(Files.readAllBytes(someFile.toPath()));
                someFile.delete();
                // The content type is always image/jpg, whatever format the stored bytes are.
                imagen = new DefaultStreamedContent(input, "image/jpg");
            } else {
                // Cleared so the previous accessory's image is not shown with this one.
                imagen = null;
            }
        } catch (Exception e) {
            // Image errors, including a null accessory, are only printed, and imagen is cleared so
            // that the previous one is not shown.
            System.out.print("ERROR:" + e.getMessage());
            imagen = null;
        }


    }

}
