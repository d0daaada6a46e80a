/*
 * Holds one CodigoUGestora record and runs its persistence through an EntityManager given by the
 * caller. carregaCodigoUGestora or the setter fills the record. salvar persists it if new and
 * commits, and remover marks it for deletion at that commit. atualizarLista reloads query results.
 * salvar and atualizarLista both need an active transaction and leave a new one open.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.CodigoUGestora;

import java.util.Collection;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class CodigoUGestoraController {

    private CodigoUGestora codigoUGestora;

    private EntityManager entityManager;
    
    public CodigoUGestoraController(EntityManager entityManager) {
        this.entityManager = entityManager;

    }

    public EntityManager getEntityManager() {
        return this.entityManager;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public Collection atualizarLista(Query query) {

        // Rolling back discards any uncommitted changes. The fresh begin keeps a transaction open
        // for the next salvar.
        getEntityManager().getTransaction().rollback();
        getEntityManager().getTransaction().begin();

        Collection data = query.getResultList();

        for (Object entity : data) {
            // refresh overwrites each result with its database row, so unsaved edits to these
            // entities are lost.
            getEntityManager().refresh(entity);
        }

        return data;
    }

    public void remover() {
        // Deletion is only scheduled. It reaches the database at the next salvar commit, and an
        // atualizarLista rollback undoes it.
        getEntityManager().remove(codigoUGestora);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // An entity that already has an id is not persisted again. Its edits are written at commit
        // only if this EntityManager manages it.
        if ((codigoUGestora != null) && (codigoUGestora.getIdCodUGestora() == null)) {
            getEntityManager().persist(codigoUGestora);
        }

        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

	/**
	 * @return the codigoUGestora
	 */
	public CodigoUGestora getCodigoUGestora() {
		return codigoUGestora;
	}

	/**
	 * @param codigoUGestora the codigoUGestora to set
	 */
	public void setCodigoUGestora(CodigoUGestora codigoUGestora) {
		this.codigoUGestora = codigoUGestora;
	}

    /**
     * Carrega o código de unidade gestora ainda não liberado; fica nulo se
     * não houver exatamente um registro.
     *
     * @param codigoUG código da unidade gestora
     */
    public void carregaCodigoUGestora(String codigoUG) {

        try {
        	// Clearing first leaves the field null when either exception below is caught, because
        	// the assignment never completes then.
        	codigoUGestora = null;
        	codigoUGestora = (CodigoUGestora) getEntityManager().createQuery("From CodigoUGestora where codigoUG = :codigoUG and liberada = false").setParameter("codigoUG", codigoUG).getSingleResult();

        } catch (NoResultException n) {
            return;
        } catch(NonUniqueResultException e){
            return;
        }

    }

}
