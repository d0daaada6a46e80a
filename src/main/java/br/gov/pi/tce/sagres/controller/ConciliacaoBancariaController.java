/*
 * Manages one bank reconciliation record held in a field. The entity manager comes from the shared
 * factory on Principal. initialize stamps the record with the current managing unit and its
 * reference month and year. validateEntity merges a period check with the superclass validation.
 * salvar persists a new record, commits the open transaction and starts another, so a transaction
 * must already be active.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.ConciliacaoBancaria;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class ConciliacaoBancariaController extends ControllerTCE<ConciliacaoBancaria> {

    private ConciliacaoBancaria conciliacaoBancaria;

    public ConciliacaoBancariaController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }

    @Override
    public EntityManager getEntityManager() {

        return super.getEntityManager();
    }

    @Override
    public Collection atualizarLista(Query query) {

        return super.atualizarLista(query);
    }

    /**
     * Returns null when both checks pass; otherwise returns the period message, the superclass
     * message, or both joined with no separator.
     */
    public String validateEntity() {

        String output = "";
        String hValidator = null;
        
        // Não deve ser possível alterar um registro fora da competência atual.
        if(Principal.unidadeGestora.getMesReferencia().intValue() != 
                conciliacaoBancaria.getMesReferencia().intValue()
                || Principal.unidadeGestora.getAnoReferencia().intValue() != 
                conciliacaoBancaria.getAnoReferencia().intValue()) {
            
            output += "Não é permitido alterar um registro fora da competência atual.";
            
        }
        
        // Runs even when the period check has failed, so both messages can be reported together.
        hValidator = super.validateEntity(this.conciliacaoBancaria);        
        
        if(output.equals("") && hValidator == null) {
            return null;
        } else if(!output.equals("") && hValidator == null) {
            return output;
        } else if(output.equals("") && hValidator != null) {
            return hValidator;
        } else {
            return output.concat(hValidator);
        }
    }

    public void remover() {
        // The deletion reaches the database only when salvar commits the open transaction.
        super.getEntityManager().remove(this.conciliacaoBancaria);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // Only records without an id are persisted; changes to already managed records are written
        // by the commit.
        if ((conciliacaoBancaria != null) && (conciliacaoBancaria.getIdConBancaria() == null)) {
        	
            getEntityManager().persist(conciliacaoBancaria);
        }

        getEntityManager().getTransaction().commit();
        // Reopens a transaction so the next save or removal has one to run in.
        getEntityManager().getTransaction().begin();
    }

    /**
     * @return the conciliacaoBancaria
     */
    public ConciliacaoBancaria getConciliacaoBancaria() {
        
        return conciliacaoBancaria;
    }

    /**
     * @param conciliacaoBancaria the conciliacaoBancaria to set
     */
    public void setConciliacaoBancaria(ConciliacaoBancaria conciliacaoBancaria) {
        
        this.conciliacaoBancaria = conciliacaoBancaria;
    }

    /**
     * Requires a non-null record to have been set first.
     */
    public void initialize() {
        this.conciliacaoBancaria.setUnidadeGestora(Principal.unidadeGestora);
        this.conciliacaoBancaria.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.conciliacaoBancaria.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }
}
