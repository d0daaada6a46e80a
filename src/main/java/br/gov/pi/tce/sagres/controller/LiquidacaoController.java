/*
 * Keeps one Liquidacao being edited on the liquidation screen, checks it and writes it through an
 * EntityManager opened from Principal's factory. setLiquidacao must run before initialize,
 * validateEntity or remover, since each reads the field without a null check; salvar is the only
 * method that tests it. Changes reach the database only when salvar commits, and a new transaction
 * is begun right after, so one must already be active whenever salvar is called.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.Liquidacao;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import javax.persistence.EntityManager;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

/**
 * Controller da tela de Dados da Liquidação de um Empenho
 */
public class LiquidacaoController extends ControllerTCE<Liquidacao> {

    private Liquidacao liquidacao;

    public LiquidacaoController() {

        super(Principal.entityManagerFactory.createEntityManager());
    }

    @Override
    public EntityManager getEntityManager() {

        return super.getEntityManager();
    }

    public String validateEntity() {

        String output = "";

        //Não pode existir outra liquidação do empenho com o mesmo número e a mesma data
        if ((this.liquidacao.getIdLiquidacao() == null) && (this.liquidacao.getEmpenho() != null)
                && (this.liquidacao.getNumeroLiquidacao() != null) && (this.liquidacao.getDataLiquidacao() != null)) {

            // Runs only for new records that have empenho, number and date set; the entity's named
            // query returns a count, so any value above zero means a matching liquidation already
            // exists.
            Long total = (Long) this.liquidacao.getNamedQuery(this.liquidacao, getEntityManager()).getSingleResult();

            if (total > 0) {

                output = "Atenção! Já existe uma liquidação deste empenho com este número e esta data.";
            }
        }

        if ((!Principal.unidadeGestora.getMesReferencia().equals(this.liquidacao.getMesReferencia())) || (!Principal.unidadeGestora.getAnoReferencia().equals(this.liquidacao.getAnoReferencia()))) {

            // The record's month and year must equal those of Principal.unidadeGestora; this
            // message starts with a newline, so when no duplicate message came first the result
            // begins with "\n".
            output += "\nNão é permitido alterar um registro fora da competência atual.";
        }

        String hValidator = super.validateEntity(this.liquidacao);

        // Null means no problem; otherwise the messages found are returned, joined by a newline
        // when both the checks above and bean validation report something.
        if (output.equals("") && (hValidator == null)) {

            return null;

        } else if ((!output.equals("")) && (hValidator == null)) {

            return output;

        } else if ((output.equals("")) && (hValidator != null)) {

            return hValidator;

        } else {

            return (output + "\n" + hValidator);
        }
    }

    public void remover() {

        super.getEntityManager().remove(this.liquidacao);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        if ((this.liquidacao != null) && (this.liquidacao.getIdLiquidacao() == null)) {

            //Salva a Liquidação no Banco
            getEntityManager().persist(this.liquidacao);
        }

        // Beginning again right after the commit leaves a transaction open for the next edit or
        // removal.
        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    public void initialize(Empenho empenho) {

        this.liquidacao.setUnidadeGestora(Principal.unidadeGestora);
        this.liquidacao.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.liquidacao.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
        this.liquidacao.setEmpenho(empenho);
    }

    //Gets e Sets
    public Liquidacao getLiquidacao() {

        return liquidacao;
    }

    public void setLiquidacao(Liquidacao liquidacao) {

        this.liquidacao = liquidacao;
    }
}
