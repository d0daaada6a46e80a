/*
 * Manages one TransferenciaRecebida held in a field, which initialize stamps with the current unit
 * and period before validation and saving. validateTelaEntity runs in stages and stops at the
 * first that fails: the base-class validator, then a query for an identical transfer in the same
 * period, then validateEntity. validateEntity runs the base validator again, then rejects a
 * transfer whose transferring and beneficiary units share a number, and one whose period differs
 * from Principal.unidadeGestora's. salvar persists a new record and then commits and begins a
 * transaction, so a transaction must already be active when it is called.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.TransferenciaRecebida;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

/**
 * Controller da tela Transferencia Recebida
 */
public class TransferenciaRecebidaController extends ControllerTCE<TransferenciaRecebida> {

    /**
     * The transfer being edited; setTransferencia must run before any method that reads it.
     */
    private TransferenciaRecebida transferencia;

    public TransferenciaRecebidaController() {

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

    public void remover() {

        super.getEntityManager().remove(this.transferencia);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // Only a record with a null id is persisted; edits to a managed record are written by the
        // commit.
        if ((this.transferencia != null) && (this.transferencia.getIdTransferenciaRecebida() == null)) {

            //Salva o transferencia no Banco
            getEntityManager().persist(this.transferencia);
        }

        // The commit needs an active transaction; beginning one right after keeps the manager
        // ready for the next operation.
        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    /**
     * Returns the first failing stage's messages, or null when every stage passes.
     */
    public String validateTelaEntity() {

        //INICIO DA VALIDACAO
        String hValidator = super.validateEntity(this.transferencia);

        // The base validator's messages are returned alone; the duplicate query is not run.
        if (hValidator != null) {
            return hValidator;
        }

        String output = "";

        String testeAlteracao = "";
        List<TransferenciaRecebida> lista = null;

        // For a saved record, the clause keeps the transfer from matching itself; an id of 12 adds
        // "and tr.idTransferenciaRecebida <> 12".
        if (this.transferencia.getIdTransferenciaRecebida() != null) {

            testeAlteracao = " and tr.idTransferenciaRecebida <> " + this.transferencia.getIdTransferenciaRecebida() + " ";
        }

        // A duplicate shares the transfer type, both units' numbers, the source code, the year and
        // the month. The type, both units and the source relation must be non-null, or building
        // this string and the parameters below throws NullPointerException.
        String query = "Select tr FROM TransferenciaRecebida tr "
                + " where tr.tipoTransferencia.numero = " + this.transferencia.getTipoTransferencia().getNumero()
                + " and tr.unidadeGestoraTransferidora.numeroUGAdm = :numeroUGTransferidora"
                + " and tr.unidadeGestoraBeneficiada.numeroUGAdm = :numeroUGBeneficiada"
                + " and tr.relacionamentoFonteRecurso.codigoFonteRecursoUG = :codigoFonteRecursoUG" + testeAlteracao
                + " and tr.anoReferencia = " + this.transferencia.getAnoReferencia()
                + " and tr.mesReferencia = " + this.transferencia.getMesReferencia();

        lista = getEntityManager().createQuery(query)
                .setParameter("numeroUGTransferidora", this.transferencia.getUnidadeGestoraTransferidora().getNumeroUGAdm())
                .setParameter("numeroUGBeneficiada", this.transferencia.getUnidadeGestoraBeneficiada().getNumeroUGAdm())
                .setParameter("codigoFonteRecursoUG", this.transferencia.getRelacionamentoFonteRecurso().getCodigoFonteRecursoUG())
                .getResultList();
        // A duplicate returns at once, so validateEntity's unit and period checks are not reached.
        if ((lista != null) && (!lista.isEmpty())) {
            output = "Atenção! Já existe uma tranferência recebida com os mesmos dados.\n";
            return output;
        }

        //chamada para o outro metodo de validação
        return validateEntity();
    }

    /**
     * Can be called directly as well as from validateTelaEntity, and returns null when every check
     * passes.
     */
    public String validateEntity() {

        //INICIO DA VALIDACAO
        String hValidator = super.validateEntity(this.transferencia);
        // If the base validator fails, only its messages are returned and the checks below do not
        // run.
        if (hValidator != null) {
            return hValidator;
        }

        String output = "";

        // Both units must be set, and a null transferring-unit number throws at the comparison
        // below.
        String numUGB = this.transferencia.getUnidadeGestoraBeneficiada().getNumeroUGAdm();
        String numUGT = this.transferencia.getUnidadeGestoraTransferidora().getNumeroUGAdm();

        // Numbers are compared as strings with equals, so "001" and "1" count as different units.
        if (numUGT.equals(numUGB)) {
            output += "Unidade beneficente igual a transferidora.\n";
        }

        // A null month or year on the record raises NullPointerException here; the period message
        // starts with a newline even when it is the only message.
        if (Principal.unidadeGestora.getMesReferencia() != this.transferencia.getMesReferencia().intValue()
                || Principal.unidadeGestora.getAnoReferencia() != this.transferencia.getAnoReferencia().intValue()) {
            output += "\nNão é permitido alterar um registro fora da competência atual.";
        }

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

    /**
     * Copies the unit and its current month and year onto the transfer so that a new record passes
     * the period check.
     */
    public void initialize() {

        this.transferencia.setUnidadeGestora(Principal.unidadeGestora);
        this.transferencia.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.transferencia.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }

    public TransferenciaRecebida getTransferencia() {
        return transferencia;
    }

    public void setTransferencia(TransferenciaRecebida transferencia) {
        this.transferencia = transferencia;
    }

}
