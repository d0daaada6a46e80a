/*
 * Carries an embedded-database flag, a user, a password and two parameter maps: one for the
 * principal database and one for the UG database. The constructor sets every field once, and the
 * class exposes them only through getters.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;
import java.util.Map;

/**
 * Parâmetros de conexão lidos do arquivo configDB.dat (objeto serializado).
 */
public class ConfigDB implements Serializable {

    /**
     * Serialization checks this value when reading a stored object. Changing it makes previously
     * saved files fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private boolean bancoEmbutido;
    private String usuario;
    private String senha;
    private Map<String, String> parametrosBancoPrincipal;
    private Map<String, String> parametrosBancoUG;

    public ConfigDB(boolean bancoEmbutido, String usuario, String senha,
            Map<String, String> parametrosBancoPrincipal, Map<String, String> parametrosBancoUG) {
        this.bancoEmbutido = bancoEmbutido;
        this.usuario = usuario;
        this.senha = senha;
        this.parametrosBancoPrincipal = parametrosBancoPrincipal;
        this.parametrosBancoUG = parametrosBancoUG;
    }

    public boolean isBancoEmbutido() {
        return bancoEmbutido;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getSenha() {
        return senha;
    }

    /**
     * Returns the map that was passed to the constructor, so any change made through it alters
     * this object's state.
     */
    public Map<String, String> getParametrosBancoPrincipal() {
        return parametrosBancoPrincipal;
    }

    public Map<String, String> getParametrosBancoUG() {
        return parametrosBancoUG;
    }
}
