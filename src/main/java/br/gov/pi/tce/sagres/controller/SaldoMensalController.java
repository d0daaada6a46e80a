/*
 * Manages one SaldoMensal held in a field: initialize stamps the unit and period, validateEntity
 * checks it, and salvar or remover writes it through the controller's own entity manager.
 * Validation warns when the same bank account already has a balance for the record's month and
 * year, and it rejects a period that differs from Principal.unidadeGestora's. Both messages come
 * before the base-class validator's messages. salvar commits and begins a new transaction, so one
 * must already be active when it is called.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.SaldoMensal;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class SaldoMensalController extends ControllerTCE<SaldoMensal> {

    /**
     * The record being edited; setSaldoMensal must run before any other method uses it.
     */
    private SaldoMensal saldoMensal;

    public SaldoMensalController() {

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

        //Caso a conta tenha um lançamento de saldo no mesmo mês e ano, o sistema deve exibir uma mensagem de aviso
        List<SaldoMensal> lista = null;

        // The query needs the account and its type; without them the duplicate check is skipped.
        // The account is matched by agency, account number and type number, and the row by year
        // and month.
        if ((this.saldoMensal.getCadastroConta() != null) && (this.saldoMensal.getCadastroConta().getTipoContaBancaria() != null)) {

            lista = getEntityManager().createQuery("Select sm from SaldoMensal sm WHERE sm.cadastroConta.numeroAgencia = :numeroAgencia and sm.cadastroConta.numeroConta = :numeroConta and sm.cadastroConta.tipoContaBancaria.numero = " + this.saldoMensal.getCadastroConta().getTipoContaBancaria().getNumero() + " and sm.anoReferencia = " + this.saldoMensal.getAnoReferencia() + " and sm.mesReferencia = " + this.saldoMensal.getMesReferencia())
                    .setParameter("numeroAgencia", this.saldoMensal.getCadastroConta().getNumeroAgencia())
                    .setParameter("numeroConta", this.saldoMensal.getCadastroConta().getNumeroConta())
                    .getResultList();
        }

        String output = "";

        // The warning applies only to a new record (null id); a saved record would otherwise match
        // its own row.
        if ((lista != null && !lista.isEmpty()) && (this.saldoMensal.getIdSaldoMensal() == null)) {

            // Assigned rather than appended, so the period message added next starts on a new line
            // after it.
            output = "Atenção! Você está tentando cadastrar um saldo para uma conta que já possui lançamento nesta competência.";
        }

        // A null month or year on the record raises NullPointerException here.
        if ((Principal.unidadeGestora.getMesReferencia() != this.saldoMensal.getMesReferencia().intValue()) || (Principal.unidadeGestora.getAnoReferencia() != this.saldoMensal.getAnoReferencia().intValue())) {

            output += "\nNão é permitido alterar um registro fora da competência atual.";
        }

        String hValidator = super.validateEntity(this.saldoMensal);

        // Null means valid; otherwise this controller's messages are followed by the base
        // validator's.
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

        super.getEntityManager().remove(this.saldoMensal);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // Only a record with a null id is persisted; edits to a managed record are written by the
        // commit.
        if ((this.saldoMensal != null) && (this.saldoMensal.getIdSaldoMensal() == null)) {

            //Salva a SaldoMensal no Banco
            getEntityManager().persist(this.saldoMensal);
        }

        // The commit needs an active transaction, and beginning one right after keeps the manager
        // ready for the next operation.
        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    //Gets e Sets
    public SaldoMensal getSaldoMensal() {

        return saldoMensal;
    }

    public void setSaldoMensal(SaldoMensal saldoMensal) {

        this.saldoMensal = saldoMensal;
    }

    /**
     * Sets the unit and copies that unit's current month and year, so that a new record passes the
     * period check.
     */
    public void initialize() {

        this.saldoMensal.setUnidadeGestora(Principal.unidadeGestora);
        this.saldoMensal.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.saldoMensal.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }
}
