/*
 * Keeps one RelacionamentoReceitaOrcamentaria being edited on the revenue-relationship screen,
 * validates it and saves or removes it through an EntityManager opened from Principal's factory.
 * The relationship must be set with setRelacionamentoReceitaOrcamentaria before initialize,
 * validateEntity or remover, which use it with no null check. salvar persists only records without
 * an id, then commits the active transaction and begins a new one. Edits to loaded records and
 * earlier remover calls are therefore written by that same commit.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoReceitaOrcamentaria;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

/**
 * Controller da tela de Relacionamento de Receita Orçamentária
 */
public class RelacionamentoReceitaOrcamentariaController extends ControllerTCE<RelacionamentoReceitaOrcamentaria> {

    private RelacionamentoReceitaOrcamentaria relacionamentoReceitaOrcamentaria;

    public RelacionamentoReceitaOrcamentariaController() {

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

        //O código de receita da UG não pode ser associado duas vezes (restrição única)
        if (this.relacionamentoReceitaOrcamentaria.getNumeroReceitaOrcamentariaUG() != null) {

            // When an existing record is edited, its own id is excluded so it is not counted as a
            // duplicate of itself; for id 15 the query gains " and r.idRelReceitaOrcamentaria <>
            // 15".
            String testeAlteracao = "";

            if (this.relacionamentoReceitaOrcamentaria.getIdRelReceitaOrcamentaria() != null) {

                testeAlteracao = " and r.idRelReceitaOrcamentaria <> " + this.relacionamentoReceitaOrcamentaria.getIdRelReceitaOrcamentaria();
            }

            List<RelacionamentoReceitaOrcamentaria> lista = getEntityManager().createQuery("Select r from RelacionamentoReceitaOrcamentaria r "
                    + "WHERE r.numeroReceitaOrcamentariaUG = :numeroReceitaOrcamentariaUG" + testeAlteracao)
                    .setParameter("numeroReceitaOrcamentariaUG", this.relacionamentoReceitaOrcamentaria.getNumeroReceitaOrcamentariaUG())
                    .getResultList();

            // Any other row with the same UG revenue code makes the check fail; a null code skips
            // the check entirely.
            if ((lista != null) && (!lista.isEmpty())) {

                output = "Atenção! Este código de receita da UG já está associado a um código do TCE.";
            }
        }

        if ((!Principal.unidadeGestora.getMesReferencia().equals(this.relacionamentoReceitaOrcamentaria.getMesReferencia())) || (!Principal.unidadeGestora.getAnoReferencia().equals(this.relacionamentoReceitaOrcamentaria.getAnoReferencia()))) {

            // The competence must match the current month and year of Principal.unidadeGestora;
            // this message starts with a newline even when it is the only one.
            output += "\nNão é permitido alterar um registro fora da competência atual.";
        }

        String hValidator = super.validateEntity(this.relacionamentoReceitaOrcamentaria);

        // Returns null when nothing is wrong, otherwise the local messages, the bean-validation
        // text, or both joined by a newline.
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

        super.getEntityManager().remove(this.relacionamentoReceitaOrcamentaria);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        if ((this.relacionamentoReceitaOrcamentaria != null) && (this.relacionamentoReceitaOrcamentaria.getIdRelReceitaOrcamentaria() == null)) {

            //Salva o relacionamento no Banco
            getEntityManager().persist(this.relacionamentoReceitaOrcamentaria);
        }

        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    /**
     * Stamps the Unidade Gestora and its current year and month, so a new record passes the
     * competence check in validateEntity.
     */
    public void initialize() {

        this.relacionamentoReceitaOrcamentaria.setUnidadeGestora(Principal.unidadeGestora);
        this.relacionamentoReceitaOrcamentaria.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.relacionamentoReceitaOrcamentaria.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }

    //Gets e Sets
    public RelacionamentoReceitaOrcamentaria getRelacionamentoReceitaOrcamentaria() {

        return relacionamentoReceitaOrcamentaria;
    }

    public void setRelacionamentoReceitaOrcamentaria(RelacionamentoReceitaOrcamentaria relacionamentoReceitaOrcamentaria) {

        this.relacionamentoReceitaOrcamentaria = relacionamentoReceitaOrcamentaria;
    }
}
