/*
 * Manages one RetencaoResto held in a field: setRetencaoResto supplies it, initialize stamps it,
 * validateEntity checks it, and salvar or remover writes it through the controller's own entity
 * manager. Validation queries existing rows so that the retentions on one payment do not exceed
 * the payment's item total and a retention type does not repeat on that payment. It also rejects a
 * reference period other than the one in Principal.unidadeGestora, and it appends the base-class
 * validator's messages. salvar commits and at once begins a new transaction, so a transaction must
 * already be active when it is called.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.PagamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.RetencaoResto;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class RetencaoRestoController extends ControllerTCE<RetencaoResto> {

    /**
     * The record being edited; every method except the constructor and the two overrides
     * dereferences it, so setRetencaoResto must run first.
     */
    private RetencaoResto retencaoResto;

    public RetencaoRestoController() {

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
     * Returns null when every check passes, otherwise this controller's messages followed by the
     * base validator's; a repeated type plus a wrong period gives both messages, separated by a
     * newline.
     */
    public String validateEntity() {

        String output = "";

        String testeAlteracao = "";

        // For a saved record, the extra clause keeps the row from matching itself; an id of 7 adds
        // "and r.idRetencaoRestos <> 7" to both queries.
        if (this.retencaoResto.getIdRetencaoRestos() != null) {

            testeAlteracao = "and r.idRetencaoRestos <> " + this.retencaoResto.getIdRetencaoRestos() + " ";
        }

        if (this.retencaoResto.getPagamentoResto() != null) {

            output = testeRestricaoValor(testeAlteracao);
        }

        List<RetencaoResto> lista = null;

        // The duplicate-type query runs only when both the payment and the retention type are set.
        if ((this.retencaoResto.getPagamentoResto() != null) && (this.retencaoResto.getTipoRetencao() != null)) {

            lista = getEntityManager().createQuery("Select r from RetencaoResto r WHERE r.pagamentoResto.idPagamentosRestos = " + this.retencaoResto.getPagamentoResto().getIdPagamentosRestos() + " " + testeAlteracao + "and r.tipoRetencao.numero = " + this.retencaoResto.getTipoRetencao().getNumero() + " ").getResultList();
        }

        if (lista != null && !lista.isEmpty()) {

            output += "Já existe uma retenção com este mesmo tipo para este pagamento.";
        }
        // A null month or year on the record raises NullPointerException here; initialize sets
        // both.
        if ((Principal.unidadeGestora.getMesReferencia() != this.retencaoResto.getMesReferencia().intValue()) || (Principal.unidadeGestora.getAnoReferencia() != this.retencaoResto.getAnoReferencia().intValue())) {

            output += "\nNão é permitido alterar um registro fora da competência atual.";
        }

        String hValidator = super.validateEntity(this.retencaoResto);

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
     * Under JPA the deletion reaches the database only when the transaction commits, for example
     * through salvar.
     */
    public void remover() {

        super.getEntityManager().remove(this.retencaoResto);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // Only a record with a null id is persisted; changes to a record already managed by this
        // entity manager are written by the commit alone.
        if ((this.retencaoResto != null) && (this.retencaoResto.getIdRetencaoRestos() == null)) {

            //Salva a RetencaoResto no Banco
            getEntityManager().persist(this.retencaoResto);
        }

        // Committing requires an active transaction, and beginning a new one right after keeps one
        // open for the next save or removal.
        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    //Gets e Sets
    public RetencaoResto getRetencaoResto() {

        return retencaoResto;
    }

    public void setRetencaoResto(RetencaoResto retencaoResto) {

        this.retencaoResto = retencaoResto;
    }

    /**
     * A null pagResto leaves any payment already on the record unchanged.
     */
    public void initialize(PagamentoResto pagResto) {

        this.retencaoResto.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.retencaoResto.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
        this.retencaoResto.setNumeroChave("");
        if (pagResto != null) {
            this.retencaoResto.setPagamentoResto(pagResto);
        }
    }

    /**
     * Adds the record's own value to the sum of the payment's other retentions and compares the
     * result with getSomatorioItemPagamentoResto; with 300 already retained, a new 250 and a total
     * of 500, 550 exceeds 500 and the message is returned. A sum equal to the total passes.
     */
    private String testeRestricaoValor(String testeAlteracao) {

        String output = "";

        BigDecimal totalRetido = null;

        try {

            // Because of the group by, a payment with no other retentions yields no row, so
            // NoResultException is swallowed and the null sum becomes zero below.
            totalRetido = (BigDecimal) getEntityManager().createQuery("select sum(valorRetencao) From RetencaoResto r where r.pagamentoResto.idPagamentosRestos = " + this.retencaoResto.getPagamentoResto().getIdPagamentosRestos() + " " + testeAlteracao + " group by r.pagamentoResto.idPagamentosRestos").getSingleResult();
        } catch (NoResultException e) {
        }

        if (totalRetido == null) {

            totalRetido = BigDecimal.ZERO;
        }

        // A null retention value skips the comparison entirely.
        if (this.retencaoResto.getValorRetencao() != null) {

            totalRetido = totalRetido.add(this.retencaoResto.getValorRetencao());

            if (totalRetido.compareTo(this.retencaoResto.getPagamentoResto().getSomatorioItemPagamentoResto()) > 0) {

                output += "O valor total retido é maior que o valor do pagamento.\n";
            }
        }

        return output;
    }
}
