/*
 * Manages one TransferenciaConcedida held in a field, using an EntityManager opened from the
 * shared factory in Principal. A screen sets the record with setTransferencia, fills a new one
 * with initialize, checks it with validateTelaEntity, which chains into validateEntity, and then
 * writes it with salvar. remover also acts on that field, and its change reaches the database only
 * through the commit in salvar. Both validations compare against the competence and management
 * unit kept in Principal.unidadeGestora.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.TransferenciaConcedida;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

/**
 * Controller da tela Transferencia Concedida
 */
public class TransferenciaConcedidaController extends ControllerTCE<TransferenciaConcedida> {

    /**
     * Record the screen is editing; it must be set before initialize, remover or either validation
     * runs, or they fail with a NullPointerException.
     */
    private TransferenciaConcedida transferencia;

    public TransferenciaConcedidaController() {

        // Each controller opens its own EntityManager, so records it loads are managed only by
        // this instance.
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

        // Only schedules the deletion in the open transaction; nothing is deleted until salvar
        // commits.
        super.getEntityManager().remove(this.transferencia);
    }

    /**
     * Expects a transaction already open; after committing it starts a new one so later edits and
     * removals have a transaction to join.
     */
    public void salvar() throws RollbackException, HibernateException, Exception {

        // A null id means a new record, so only then is persist needed; an existing record is not
        // persisted again, and the commit writes the changes pending in the transaction.
        if ((this.transferencia != null) && (this.transferencia.getIdTransferenciaConcedida() == null)) {

            //Salva o transferencia no Banco
            getEntityManager().persist(this.transferencia);
        }

        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    public String validateTelaEntity() {

        //INICIO DA VALIDACAO
        String hValidator = super.validateEntity(this.transferencia);
        // Bean-validation messages win, and the duplicate query is skipped when they exist.
        if (hValidator != null) {
            return hValidator;
        }

        String output = "";

        String testeAlteracao = "";

        // When editing, the record's own id is excluded, e.g. id 7 adds "<> 7", so the record does
        // not count as its own duplicate.
        if (this.transferencia.getIdTransferenciaConcedida() != null) {
            testeAlteracao = " and tr.idTransferenciaConcedida <> " + this.transferencia.getIdTransferenciaConcedida() + " ";
        }

        // A duplicate is any record sharing transfer type, both units, fee source, year and month.
        String query = "Select tr FROM TransferenciaConcedida tr "
                + " where tr.tipoTransferencia.numero = " + this.transferencia.getTipoTransferencia().getNumero()
                + " and tr.unidadeGestoraTransferidora.numeroUGAdm = :numeroUGTransferidora"
                + " and tr.unidadeGestoraBeneficiada.numeroUGAdm = :numeroUGBeneficiada"
                + " and tr.relacionamentoFonteRecurso.codigoFonteRecursoUG = :codigoFonteRecursoUG" + testeAlteracao
                + " and tr.anoReferencia = " + this.transferencia.getAnoReferencia()
                + " and tr.mesReferencia = " + this.transferencia.getMesReferencia();

        List<TransferenciaConcedida> lista = getEntityManager().createQuery(query)
                .setParameter("numeroUGTransferidora", this.transferencia.getUnidadeGestoraTransferidora().getNumeroUGAdm())
                .setParameter("numeroUGBeneficiada", this.transferencia.getUnidadeGestoraBeneficiada().getNumeroUGAdm())
                .setParameter("codigoFonteRecursoUG", this.transferencia.getRelacionamentoFonteRecurso().getCodigoFonteRecursoUG())
                .getResultList();
        if ((lista != null) && (!lista.isEmpty())) {
            output = "Atenção! Já existe uma tranferência concedida com os mesmos dados.\n";
            return output;
        }

        //chamada para o outro metodo de validação
        return validateEntity();
    }

    public String validateEntity() {

        //INICIO DA VALIDACAO
        String hValidator = super.validateEntity(this.transferencia);

        if (hValidator != null) {
            return hValidator;
        }

        String output = "";

        String numUGB = this.transferencia.getUnidadeGestoraBeneficiada().getNumeroUGAdm();
        String numUGT = this.transferencia.getUnidadeGestoraTransferidora().getNumeroUGAdm();

        // The same unit number on both sides is reported as an error.
        if (numUGT.equals(numUGB)) {
            output += "Unidade beneficente igual a transferidora.\n";
        }

        // Both month and year must equal the current competence of Principal.unidadeGestora;
        // initialize sets exactly these values for new records.
        if (Principal.unidadeGestora.getMesReferencia() != this.transferencia.getMesReferencia().intValue()
                || Principal.unidadeGestora.getAnoReferencia() != this.transferencia.getAnoReferencia().intValue()) {
            output += "\nNão é permitido alterar um registro fora da competência atual.";
        }

        // Messages from both checks are joined, so one call reports every problem found.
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

    public void initialize() {
        // Copies the unit and its current month and year into the record, so a new record falls
        // within the competence validateEntity requires.
        this.transferencia.setUnidadeGestora(Principal.unidadeGestora);
        this.transferencia.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.transferencia.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }

    public TransferenciaConcedida getTransferencia() {
        return transferencia;
    }

    public void setTransferencia(TransferenciaConcedida transferencia) {
        this.transferencia = transferencia;
    }

}
