/*
 * Base for the mapped entities: each instance holds one PropertyChangeSupport that subclass
 * setters use to fire change events, and this class lets screens register and remove listeners on
 * it.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Superclasse das entidades: avisa as telas (Beans Binding) das alterações.
 */
@MappedSuperclass
public abstract class EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;
    @Transient
    protected transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * The support field is transient, so deserialization leaves it null. It is rebuilt here;
     * without this, any setter on a deserialized entity would throw NullPointerException.
     */
    protected Object readResolve() {
        changeSupport = new PropertyChangeSupport(this);
        return this;
    }
}
