/*
 * Manages one TecnicoResponsavel held in a field: initialize stamps it with the current unit and
 * period, validateEntity checks its content, and salvar or remover writes it through the
 * controller's own entity manager. Validation requires either a technician name or a company name,
 * and it checks the check digits of any CPF or CNPJ given through Utils. The base-class
 * validator's messages are appended after these. No reference-period check is made here.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.TecnicoResponsavel;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;
import br.gov.pi.tce.sagres.utils.Utils;

import java.util.Collection;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class TecnicoResponsavelController extends ControllerTCE<TecnicoResponsavel> {

    /**
     * The record being edited; setTecnicoResponsavel must run before validateEntity, salvar,
     * remover or initialize.
     */
    private TecnicoResponsavel tecnicoResponsavel;

    public TecnicoResponsavelController() {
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
     * Each failed check appends a message ending in a newline, so several failures read as
     * separate lines; null is returned when nothing fails.
     */
    public String validateEntity() {

        String output = "";

        //Deve ser informado o nome do técnico ou a razão social da empresa
        if (((this.tecnicoResponsavel.getNomeEmpresa() == null)
                || (this.tecnicoResponsavel.getNomeEmpresa().trim().equals("")))
                && ((this.tecnicoResponsavel.getNomeTecnicoResponsavel() == null)
                || (this.tecnicoResponsavel.getNomeTecnicoResponsavel().trim().equals("")))) {

            // Reached only when both names are null or blank after trimming; one filled name is
            // enough.
            output += "Informe o nome do técnico, ou a razão social da empresa responsável.\n";
        }

        // An empty CPF is treated as absent and is not validated; the text is not trimmed, so a
        // CPF of only spaces still goes to Utils.isCPFValido.
        if ((this.tecnicoResponsavel.getCpf()
                != null) && (!this.tecnicoResponsavel.getCpf().equals(""))
                && (!Utils.isCPFValido(this.tecnicoResponsavel.getCpf()))) {
            output += "O CPF informado é inválido.\n";
        }

        // The same rule applies to the CNPJ: an empty string skips the check, and any other value
        // must pass Utils.isCNPJValido.
        if ((this.tecnicoResponsavel.getCnpj()
                != null) && (!this.tecnicoResponsavel.getCnpj().equals(""))
                && (!Utils.isCNPJValido(this.tecnicoResponsavel.getCnpj()))) {
            output += "O CNPJ informado é inválido.\n";
        }
        String hValidator = super.validateEntity(this.tecnicoResponsavel);

        // This controller's messages come first, followed by the base validator's.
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

        super.getEntityManager().remove(this.tecnicoResponsavel);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // Only a record with a null id is persisted; edits to a managed record are written by the
        // commit.
        if ((this.tecnicoResponsavel != null) && (this.tecnicoResponsavel.getIdTecnicoResponsavel() == null)) {

            //Salva o TecnicoResponsavel no Banco
            getEntityManager().persist(this.tecnicoResponsavel);
        }

        // The commit needs an active transaction; beginning one right after keeps the manager
        // ready for the next save or removal.
        getEntityManager().getTransaction().commit();
        getEntityManager().getTransaction().begin();
    }

    //Gets e Sets
    public TecnicoResponsavel getTecnicoResponsavel() {

        return tecnicoResponsavel;
    }

    public void setTecnicoResponsavel(TecnicoResponsavel tecnicoResponsavel) {

        this.tecnicoResponsavel = tecnicoResponsavel;
    }

    public void initialize() {

        this.tecnicoResponsavel.setUnidadeGestora(Principal.unidadeGestora);
        this.tecnicoResponsavel.setAnoReferencia(Principal.unidadeGestora.getAnoReferencia());
        this.tecnicoResponsavel.setMesReferencia(Principal.unidadeGestora.getMesReferencia());
    }
}
