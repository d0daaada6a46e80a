/*
 * Manages one SaldoInicial held in a field: initialize stamps it with Principal.unidadeGestora and
 * that unit's reference month and year, validateEntity checks it, and salvar or remover writes it.
 * The only check made here is that the record's period matches the unit's current period; the
 * base-class validator's messages are appended after it. salvar persists a new record, then
 * commits and begins another transaction on the controller's own entity manager.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.SaldoInicial;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class SaldoInicialController extends ControllerTCE<SaldoInicial> {

    private SaldoInicial saldoInicial;

    public SaldoInicialController() {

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

    public String validateEntity() {

        String output = "";

        // A null month or year on the record raises NullPointerException here.
        if ((Principal.unidadeGestora.getMesReferencia() != this.saldoInicial.getMesReferencia().intValue()) || (Principal.unidadeGestora.getAnoReferencia() != this.saldoInicial.getAnoReferencia().intValue())) {

            output += "Não é permitido alterar um registro fora da competência atual.";
        }

        String hValidator = super.validateEntity(this.saldoInicial);

        // A null result means the record is valid; otherwise the period message comes first,
        // followed by the base messages.
        if (output.equals("") && (hValidator == null)) {

            return null;

        } else if ((!output.equals("")) && (hValidator == null)) {

            return output;

        } else if ((output.equals("")) && (hValidator != null)) {

            return hValidator;

        } else {

            return (output + hValidator);
        }
    }

    public void remover() {

        super.getEntityManager().remove(this.saldoInicial);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // Only a record with a null id is persisted; edits to a managed record are written by the
        // commit.
        if ((this.saldoInicial != null) && (this.saldoInicial.getIdSaldoInicial() == null)) {

            //Salva a SaldoInicial no Banco
            getEntityManager().persist(this.saldoInicial);
        }

        // The commit needs an active transaction; beginning one right after keeps the manager
        // ready for the next save or removal.
        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    //Gets e Sets
    public SaldoInicial getSaldoInicial() {

        return saldoInicial;
    }

    public void setSaldoInicial(SaldoInicial saldoInicial) {

        this.saldoInicial = saldoInicial;
    }

    /**
     * setSaldoInicial must run first, or the field is null and this throws.
     */
    public void initialize() {

        this.saldoInicial.setUnidadeGestora(Principal.unidadeGestora);
        this.saldoInicial.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.saldoInicial.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }
}
