/*
 * Validates and saves one ContribuicaoPrevidenciariaPatronal record held in a field, on top of
 * ControllerTCE, using an EntityManager created for this controller from
 * Principal.entityManagerFactory. validateEntity builds one message string from three sources: a
 * duplicate search for the same regime type, payroll type, month and year; the seven amount checks
 * run by VL017; and the base class validation. A null result means no messages. salvar persists a
 * new record, commits and reopens the transaction, so it expects one already active. remover marks
 * the record for deletion at that commit.
 */
package br.gov.pi.tce.sagres.controller;

import br.gov.pi.tce.sagres.entity.v2020.ContribuicaoPrevidenciariaPatronal;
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

public class ContribuicaoPrevidenciariaPatronalController extends ControllerTCE<ContribuicaoPrevidenciariaPatronal> {

    /**
     * The record being edited. validateEntity, VL017's callers, remover and salvar all read it, so
     * set it before calling any of them; validateEntity dereferences it without a null check.
     */
    private ContribuicaoPrevidenciariaPatronal contribuicaoPrevidenciariaPatronal;

    /**
     * Each instance gets its own EntityManager, so entities loaded by another controller are not
     * managed by this one.
     */
    public ContribuicaoPrevidenciariaPatronalController() {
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

        // When editing a stored record, its own row is excluded from the duplicate search. For
        // example, id 42 adds "and cp.idContribuicaoPrevidenciariaPatronal <> 42 " to the query,
        // so a record never counts as a duplicate of itself.
        if (contribuicaoPrevidenciariaPatronal.getIdContribuicaoPrevidenciariaPatronal() != null) {
            testeAlteracao = "and cp.idContribuicaoPrevidenciariaPatronal <> " + contribuicaoPrevidenciariaPatronal.getIdContribuicaoPrevidenciariaPatronal() + " ";
        }

        List<ContribuicaoPrevidenciariaPatronal> lista = null;

        // Both types are needed to bind the description parameters. If either is null, the search
        // is skipped, lista stays null and no duplicate message is added.
        if ((contribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() != null) && (contribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento() != null)) {
            // Month and year are joined into the query text as literals, while the two
            // descriptions are bound as parameters. A mesReferencia of 3 becomes "cp.mesReferencia
            // = 3".
            lista = getEntityManager().createQuery("Select cp from ContribuicaoPrevidenciariaPatronal cp "
                    + "WHERE cp.tipoRegimePrevidenciario.descricao = :descricaoRegime "
                    + testeAlteracao
                    + "and cp.tipoFolhaPagamento.descricao = :descricaoFolha "
                    + "and cp.mesReferencia = " + contribuicaoPrevidenciariaPatronal.getMesReferencia()
                    + " and cp.anoReferencia = " + contribuicaoPrevidenciariaPatronal.getAnoReferencia()
            ).setParameter("descricaoRegime", contribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario().getDescricao())
             .setParameter("descricaoFolha", contribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento().getDescricao())
             .getResultList();
        }
        if ((lista != null) && (!lista.isEmpty())) {
            output += "Já existe uma Contribuição Previdenciária Patronal com estes Tipos de Folha de pagamento e Tipo de Regime de Previdência. ";
        }

        // VL017 messages each start with a newline, so each one lands on its own line after the
        // duplicate message.
        List<String> listaCriticas = VL017(contribuicaoPrevidenciariaPatronal);
        for (String msg : listaCriticas) {
            output += msg;
        }

        // A null from the base class validation is treated here as meaning no messages.
        final String hValidator = super.validateEntity(this.contribuicaoPrevidenciariaPatronal);

        // The four branches join the two sources without a separator. For example, output "Já
        // existe..." and hValidator "X" give "Já existe...X". If both are empty the result is
        // null, not "".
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
     * Runs each amount check and keeps only the messages that are not empty. Each check runs
     * twice, once in the test and again to get the text to add, so the order of messages follows
     * the order of the checks.
     */
    public List<String> VL017(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        List<String> listaCriticas = new ArrayList<>();
        if (validarBaseCalculo(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarBaseCalculo(pContribuicaoPrevidenciariaPatronal));
        }
        if (validarValorTotalVantagensRemuneratorias(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarValorTotalVantagensRemuneratorias(pContribuicaoPrevidenciariaPatronal));
        }
        if (validarValorDevido(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarValorDevido(pContribuicaoPrevidenciariaPatronal));
        }
        if (validarValorContabilizado(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarValorContabilizado(pContribuicaoPrevidenciariaPatronal));
        }
        if (validarValorBeneficiosPagosDiretamente(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarValorBeneficiosPagosDiretamente(pContribuicaoPrevidenciariaPatronal));
        }
        if (validarValorRecolhidoPrincipal(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarValorRecolhidoPrincipal(pContribuicaoPrevidenciariaPatronal));
        }
        if (validarValorMultasJuros(pContribuicaoPrevidenciariaPatronal) != "") {
            listaCriticas.add(validarValorMultasJuros(pContribuicaoPrevidenciariaPatronal));
        }

        return listaCriticas;

    }

    /**
     * Each check below has the same shape. It returns "" when the amount is zero or more, and
     * otherwise returns one message naming the regime and payroll types.
     */
    private String validarBaseCalculo(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        // compareTo is called on the getter's result, so a null amount throws NullPointerException
        // instead of producing a message. With a value of -5, compareTo returns -1 and the message
        // is built.
        if ((pContribuicaoPrevidenciariaPatronal.getValorBaseCalculo().compareTo(new BigDecimal(0)) < 0)) {
            // The types are joined through their toString, and a missing type appears as "null" in
            // the text.
            output += "\nO valor da base de cálculo deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorTotalVantagensRemuneratorias(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        if ((pContribuicaoPrevidenciariaPatronal.getValorTotalVantagensRemuneratorias().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor total de vantagens remuneratórias deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorDevido(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        if ((pContribuicaoPrevidenciariaPatronal.getValorDevido().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor devido deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorContabilizado(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        if ((pContribuicaoPrevidenciariaPatronal.getValorContabilizado().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor contabilizado deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorBeneficiosPagosDiretamente(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        if ((pContribuicaoPrevidenciariaPatronal.getValorBeneficiosPagosDiretamente().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor dos benefícios pagos diretamente deves ser maiores que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorRecolhidoPrincipal(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        if ((pContribuicaoPrevidenciariaPatronal.getValorRecolhidoPrincipal().compareTo(new BigDecimal(0)) < 0)) {
            // As with every check here, zero passes; only an amount below zero is reported.
            output += "\nO valor recolhido do principal deve ser maior ou igual a 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    private String validarValorMultasJuros(ContribuicaoPrevidenciariaPatronal pContribuicaoPrevidenciariaPatronal) {

        String output = "";

        if ((pContribuicaoPrevidenciariaPatronal.getValorMultasJuros().compareTo(new BigDecimal(0)) < 0)) {
            output += "\nO valor recolhido de multas/juros deve ser maior que 0." + " Tipo de regime = " + pContribuicaoPrevidenciariaPatronal.getTipoRegimePrevidenciario() + ". Tipo de Folha = " + pContribuicaoPrevidenciariaPatronal.getTipoFolhaPagamento();
        }

        return output;

    }

    /**
     * JPA's remove needs an entity this EntityManager manages. The delete is written only when
     * salvar commits.
     */
    public void remover() {

        super.getEntityManager().remove(this.contribuicaoPrevidenciariaPatronal);
    }

    /**
     * Only a record without an id is persisted. A stored record's changes are written by the
     * commit if this EntityManager manages it.
     */
    public void salvar() throws RollbackException, HibernateException, Exception {

        if ((contribuicaoPrevidenciariaPatronal != null) && (contribuicaoPrevidenciariaPatronal.getIdContribuicaoPrevidenciariaPatronal() == null)) {

            getEntityManager().persist(contribuicaoPrevidenciariaPatronal);
        }

        getEntityManager().getTransaction().commit();
        // A new transaction opens straight after commit, so later salvar calls and the base
        // atualizarLista always find one active.
        getEntityManager().getTransaction().begin();
    }

    /**
     * @return the contribuicaoPrevidenciariaPatronal
     */
    public ContribuicaoPrevidenciariaPatronal getContribuicaoPrevidenciariaPatronal() {
        return contribuicaoPrevidenciariaPatronal;
    }

    /**
     * @param contribuicaoPrevidenciariaPatronal the contribuicaoPrevidenciariaPatronal to set
     */
    public void setContribuicaoPrevidenciariaPatronal(ContribuicaoPrevidenciariaPatronal contribuicaoPrevidenciariaPatronal) {
        this.contribuicaoPrevidenciariaPatronal = contribuicaoPrevidenciariaPatronal;
    }

}
