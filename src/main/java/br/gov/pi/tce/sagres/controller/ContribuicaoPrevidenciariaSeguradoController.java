/*
 * Same flow as the patronal controller, applied to a ContribuicaoPrevidenciariaSegurado record.
 * validateEntity joins a duplicate search on regime type, payroll type, month and year, five
 * negative-amount checks from VL017, and ControllerTCE's own validation into one string, or null
 * when there are no messages. salvar persists a new record and commits on this controller's own
 * EntityManager, then begins a new transaction.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.ContribuicaoPrevidenciariaSegurado;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.utils.ControllerTCE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.RollbackException;

import org.hibernate.HibernateException;

public class ContribuicaoPrevidenciariaSeguradoController extends ControllerTCE<ContribuicaoPrevidenciariaSegurado> {

    /**
     * The record under edit. It must be set before validateEntity, VL017 calls from here, remover
     * or salvar, since validateEntity reads it without checking for null.
     */
    private ContribuicaoPrevidenciariaSegurado contribuicaoPrevidenciariaSegurado;

    public ContribuicaoPrevidenciariaSeguradoController() {
        // A separate EntityManager per controller instance, created from the shared factory.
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

    @SuppressWarnings("unchecked")
    public String validateEntity() {

        String output = "";
        String testeAlteracao = "";

        // Excluding the record's own id keeps an edit from matching itself. For example, id 7
        // inserts "and cp.idContribuicaoPrevidenciariaSegurado <> 7 " before the payroll clause.
        if (contribuicaoPrevidenciariaSegurado.getIdContribuicaoPrevidenciariaSegurado() != null) {
            testeAlteracao = "and cp.idContribuicaoPrevidenciariaSegurado <> " + contribuicaoPrevidenciariaSegurado.getIdContribuicaoPrevidenciariaSegurado() + " ";
        }

        List<ContribuicaoPrevidenciariaSegurado> lista = null;

        // The search runs only when both types are present. Otherwise lista stays null and the
        // duplicate message is skipped.
        if ((contribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario() != null) && (contribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento() != null)) {
            lista = getEntityManager().createQuery("Select cp from ContribuicaoPrevidenciariaSegurado cp "
                    + "WHERE cp.tipoRegimePrevidenciario.descricao = :descricaoRegime "
                    + testeAlteracao
                    + "and cp.tipoFolhaPagamento.descricao = :descricaoFolha "
                    + "and cp.mesReferencia = " + contribuicaoPrevidenciariaSegurado.getMesReferencia()
                    + " and cp.anoReferencia = " + contribuicaoPrevidenciariaSegurado.getAnoReferencia()
            ).setParameter("descricaoRegime", contribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario().getDescricao())
             .setParameter("descricaoFolha", contribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento().getDescricao())
             .getResultList();
        }

        if ((lista != null) && (!lista.isEmpty())) {
            // This message has no trailing space or newline, so the text that follows is joined
            // directly to it unless that text starts with a newline.
            output += "Já existe uma Contribuição Previdenciária Segurado com estes Tipos de Folha de pagamento e Tipo de Regime de Previdência";
        }

        List<String> listaCriticas = VL017(contribuicaoPrevidenciariaSegurado);
        for (String msg : listaCriticas) {
            output += msg;
        }

        // Null from the base validation counts as no messages in the branches below.
        final String hValidator = super.validateEntity(this.contribuicaoPrevidenciariaSegurado);

        // Returns null only when both sources are empty. Otherwise it returns whichever is
        // non-empty, or both joined with nothing between them.
        if (output.equals("") && ((hValidator == null))) {
            return null;
        } else if (!output.equals("") && ((hValidator == null))) {
            return output;
        } else if (output.equals("") && ((hValidator != null))) {
            return hValidator;
        } else {
            return output.concat(hValidator);
        }
    }

    /**
     * Five checks here: base, retained, accounted, principal and fines. A check's message is added
     * only when its text is not "", and each check is evaluated a second time to obtain that text.
     */
    public List<String> VL017(ContribuicaoPrevidenciariaSegurado pContribuicaoPrevidenciariaSegurado) {

        List<String> listaCriticas = new ArrayList<String>();
        if (validarBaseCalculo(pContribuicaoPrevidenciariaSegurado) != "") {
            listaCriticas.add(validarBaseCalculo(pContribuicaoPrevidenciariaSegurado));
        }
        if (validarValorRetido(pContribuicaoPrevidenciariaSegurado) != "") {
            listaCriticas.add(validarValorRetido(pContribuicaoPrevidenciariaSegurado));
        }
        if (validarValorContabilizado(pContribuicaoPrevidenciariaSegurado) != "") {
            listaCriticas.add(validarValorContabilizado(pContribuicaoPrevidenciariaSegurado));
        }
        if (validarValorRecolhidoPrincipal(pContribuicaoPrevidenciariaSegurado) != "") {
            listaCriticas.add(validarValorRecolhidoPrincipal(pContribuicaoPrevidenciariaSegurado));
        }
        if (validarValorMultasJuros(pContribuicaoPrevidenciariaSegurado) != "") {
            listaCriticas.add(validarValorMultasJuros(pContribuicaoPrevidenciariaSegurado));
        }

        return listaCriticas;
    }

    private String validarBaseCalculo(ContribuicaoPrevidenciariaSegurado pContribuicaoPrevidenciariaSegurado) {

        String output = "";

        // A null amount makes compareTo throw NullPointerException. A value of -0.01 compares as
        // -1 and produces the message, while 0 passes.
        if ((pContribuicaoPrevidenciariaSegurado.getValorBaseCalculo().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor da base de cálculo deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorRetido(ContribuicaoPrevidenciariaSegurado pContribuicaoPrevidenciariaSegurado) {

        String output = "";

        if ((pContribuicaoPrevidenciariaSegurado.getValorRetido().compareTo(new BigDecimal(0)) < 0)) {
            // The message ends with both types' toString values, printed as "null" when absent.
            output += "\nO valor retido deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorContabilizado(ContribuicaoPrevidenciariaSegurado pContribuicaoPrevidenciariaSegurado) {

        String output = "";

        if ((pContribuicaoPrevidenciariaSegurado.getValorContabilizado().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor contabilizado deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorRecolhidoPrincipal(ContribuicaoPrevidenciariaSegurado pContribuicaoPrevidenciariaSegurado) {

        String output = "";

        if ((pContribuicaoPrevidenciariaSegurado.getValorRecolhidoPrincipal().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor recolhido do principal deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorMultasJuros(ContribuicaoPrevidenciariaSegurado pContribuicaoPrevidenciariaSegurado) {

        String output = "";

        if ((pContribuicaoPrevidenciariaSegurado.getValorMultasJuros().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor recolhido de multas/juros deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaSegurado.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaSegurado.getTipoFolhaPagamento();
        }

        return output;

    }

    public void remover() {

        // Deletion is queued in the persistence context and written by the next salvar commit. The
        // entity must be managed by this EntityManager.
        super.getEntityManager().remove(this.contribuicaoPrevidenciariaSegurado);
    }

    public void salvar() throws RollbackException, HibernateException, Exception {

        // A record with an id skips persist. Its changes are written at commit only while this
        // EntityManager manages it.
        if ((contribuicaoPrevidenciariaSegurado != null) && (contribuicaoPrevidenciariaSegurado.getIdContribuicaoPrevidenciariaSegurado() == null)) {

            getEntityManager().persist(contribuicaoPrevidenciariaSegurado);
        }

        getEntityManager().getTransaction().commit();
        // Beginning again right after commit keeps a transaction open for the next save or list
        // refresh.
        getEntityManager().getTransaction().begin();
    }

    /**
     * @return the contribuicaoPrevidenciariaSegurado
     */
    public ContribuicaoPrevidenciariaSegurado getContribuicaoPrevidenciariaSegurado() {
        return contribuicaoPrevidenciariaSegurado;
    }

    /**
     * @param contribuicaoPrevidenciariaSegurado the contribuicaoPrevidenciariaSegurado to set
     */
    public void setContribuicaoPrevidenciariaSegurado(ContribuicaoPrevidenciariaSegurado contribuicaoPrevidenciariaSegurado) {
        this.contribuicaoPrevidenciariaSegurado = contribuicaoPrevidenciariaSegurado;
    }

}
