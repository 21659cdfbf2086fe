/*
 * Session-scoped JSF bean that keeps the login and password typed in a form, asks a remote
 * category facade for the matching user, and holds the result for the session. The constructor
 * runs setDataUser, which fills the facade field by a JNDI lookup. findUser then sends the current
 * login and password to the facade's showUser, so both setters must run before it. findUser and
 * logOut both return the home view; logOut also clears the stored user.
 */
package edu.garvenex.eAquarium.presentation.action.ShowUser;

import edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote;
import edu.garvenex.eAquarium.integration.User.UserJPA;

import java.io.Serializable;
import java.util.Properties;

import javax.ejb.EJB;
import javax.faces.application.FacesMessage;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.context.FacesContext;
import javax.naming.Context;
import javax.naming.InitialContext;

@ManagedBean(name = "showUser")
@SessionScoped
public class ShowUserMBean implements Serializable {
    //Atributos
    private static final long serialVersionUID = 1L;

    @EJB
    private CategoryFacadeRemote showUserRemote;

    /**
     * Null until findUser gets a match, and null again after logOut.
     */
    protected UserJPA dataUser;



    //Datos para buscar una especifica
    private String login="";
    private String password="";


    //Constructor
    public ShowUserMBean() throws Exception {
        setDataUser();
    }

    //Metodos de acceso
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Only a mask is printed, so the typed password stays out of the console.
        System.out.println("password:****");
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) throws Exception {
        this.login = login;
        System.out.println("login:" + login);
    }

    public UserJPA getDataUser() {
        return dataUser;
    }

    public void setDataUser() throws Exception {

        System.out.print("Carga el contexto facade");
        Properties props = System.getProperties();
        Context ctx = new InitialContext(props);
        // Each call repeats the lookup and overwrites the @EJB field, so the constructor's call
        // leaves findUser a facade to use.
        showUserRemote = (CategoryFacadeRemote) ctx.lookup("java:app/GestAquarium.jar/CategoryFacade!edu.garvenex.eAquarium.bussines.interfaces.CategoryFacadeRemote");
        System.out.print("Finaliza la carga del facade para usuario correctamente.");
        // ahora viene vacio,pues entre otros debe capturarse el pass y el login

    }
    public String findUser() throws Exception {
        System.out.print("Busca usuario... \n");
        // A null result means no user matched this login and password. The message is then queued
        // under the client id "Not Found", and the page still goes home.
        dataUser = showUserRemote.showUser(login, password);
        if(dataUser==null){
            FacesMessage message= new FacesMessage("Usuario con login :" + this.getLogin() + " no encontrado.\n");
            FacesContext context = FacesContext.getCurrentInstance();
            context.addMessage("Not Found", message);
            System.out.print("Usuario con login :" + this.getLogin() + " no encontrado.\n");
        } else {
            System.out.print("Usuario encontrado:" + dataUser.getLogin() + ": Perfil:" + dataUser.getPerfil().getId());
        }

        //logandose pasa por esta página
        return "homeView";
    }
    public String logOut() throws Exception {
        // Only the found user is cleared; the login and password stay in the bean.
        dataUser=null;
        return "homeView";
    }
    public String showAddUser() throws Exception {
        return "AddUserView";
    }
}
