package edu.garvenex.eAquarium.presentation.action.showAquarium;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.Aquarium.AquariumJPA;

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
 * Session-scoped bean holding the aquarium selected by idCategory, plus its image.
 */
@ManagedBean(name = "showAquarium")
@SessionScoped
public class ShowAquariumMBean implements Serializable {

    //Atributos
    private static final long serialVersionUID = 1L;

    @EJB
    private CategoryFacadeRemote categoryFacadeRemote;

    protected AquariumJPA dataAquarium;
    /**
     * Used as the aquarium id. It defaults to 1, so the constructor loads that aquarium.
     */
    protected long idCategory = 1;
    private DefaultStreamedContent imagen;

    //Constructor
    public ShowAquariumMBean() throws Exception {
        // The constructor runs before @EJB injection, so setDataAquarium looks the facade up
        // through JNDI itself.
        setDataAquarium();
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
     * Setting the id reloads the aquarium straight away, and load failures propagate.
     */
    public void setIdCategory(long idCategory) throws Exception {
        this.idCategory = idCategory;
        setDataAquarium();
        System.out.println("idshowCategory:" + idCategory);
    }

    public AquariumJPA getDataAquarium() {
        return dataAquarium;
    }

    public void setDataAquarium() throws Exception {

        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        categoryFacadeRemote = (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");

        System.out.print("Busca el acuario con ID:" + idCategory);
        dataAquarium = categoryFacadeRemote.showAquarium(idCategory);

        //codigo para la imagen....
        //codigo para mostrar la imagen (blob) en un fichero image...
        try {

            // A null or zero-length image array means no image.
            if (dataAquarium.getImage() != null && dataAquarium.getImage().length > 0) {
                System.out.print("Acuario: " + dataAquarium.getName());

                //codigo para mostrar la imagen (blob) en un fichero image...
                System.out.print("Tama\u00f1o acuario: " + dataAquarium.getImage().length);
                // Each load writes a new uniquely named file in the default temp directory.
                File someFile = File.createTempFile("tempfileAquarium", ".tmp");
                someFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(someFile);
                try {
                    fos.write(dataAquarium.getImage());
                    fos.flush();
                } finally {
                    // Closed before the file is reopened below, so all bytes are on disk.
                    // Closed also when the write fails.
                    fos.close();
                }
                System.out.print("Tamano:" + dataAquarium.getImage().length);
                //imagen
                // Read back whole, so that the temp file goes at once and no handle on it stays open.
                InputStream input = new ByteArrayInputStream(Files.readAllBytes(someFile.toPath()));
                someFile.delete();
                imagen = new DefaultStreamedContent(input, "image/jpg");
            } else {
                // Cleared so the previous aquarium's image does not remain.
                imagen = null;
            }
        } catch (Exception e) {
            // Image errors, including a null aquarium, are only printed, and imagen is cleared so
            // that the previous one is not shown.
            System.out.print("ERROR:" + e.getMessage());
            imagen = null;
        }

    }

}
