/*
 * Drives the Dados da Liquidação dialog through the SagresTeste helpers. It commits a budget chain
 * ending in an empenho, opens the dialog on it and presses its buttons. Saving without a history
 * is expected to be refused with a message, a complete liquidação to be saved, and remove followed
 * by save to delete it. Each outcome is checked by counting the empenho's Liquidacao rows in a
 * fresh EntityManager. criaEmpenho persists the whole chain in one transaction, using daUG to
 * stamp the login's competence and existente to reuse reference rows.
 */
package br.gov.pi.tce.sagres.controller;

import static br.gov.pi.tce.sagres.SagresTeste.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.gov.pi.tce.sagres.entity.v2020.Acao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoCategoriaEconomica;
import br.gov.pi.tce.sagres.entity.v2020.CodigoElementoDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoModalidadeDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoNaturezaDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubFuncao;
import br.gov.pi.tce.sagres.entity.v2020.Dotacao;
import br.gov.pi.tce.sagres.entity.v2020.Empenho;
import br.gov.pi.tce.sagres.entity.v2020.Fornecedor;
import br.gov.pi.tce.sagres.entity.v2020.Programa;
import br.gov.pi.tce.sagres.entity.v2020.RelacionamentoFonteRecurso;
import br.gov.pi.tce.sagres.entity.v2020.TipoAcao;
import br.gov.pi.tce.sagres.entity.v2020.TipoEmpenho;
import br.gov.pi.tce.sagres.entity.v2020.TipoFonteRecurso;
import br.gov.pi.tce.sagres.entity.v2020.TipoModalidadeLicitacao;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeOrcamentaria;
import br.gov.pi.tce.sagres.gui.Principal;
import br.gov.pi.tce.sagres.gui.cadastros.CadDadosLiquidacao;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.Test;

/**
 * Job 8: a tela de Dados da Liquidação recusa, grava e remove a liquidação de um empenho pelo seu controller.
 */
public class LiquidacaoControllerTest {

    @Test
    public void recusaSemHistoricoSalvaERemove() throws Exception {
        // Login must come first, because daUG reads the UG and competence from
        // Principal.unidadeGestora.
        loginUG();
        Empenho empenho = criaEmpenho();

        CadDadosLiquidacao tela = naTela(() -> new CadDadosLiquidacao(null, empenho, new JFrame(), null, false));
        // A listener that does nothing is registered, so whatever the dialog notifies is ignored.
        tela.setObserverListener(dado -> { });
        clica(tela, "jBtNovo");
        texto(tela, "jTFNumLiquidacao", "1");
        // The value is typed with a comma decimal separator; 150,00 is under the empenho's 500.00.
        texto(tela, "jTFValorLiquidacao", "150,00");
        // The liquidação date is set to the empenho's own date, and the first fonte in the combo
        // is picked.
        naTela(() -> {
            ((JXDatePicker) campo(tela, "jDPDataLiquidacao")).setDate(empenho.getDataEmpenho());
            ((JComboBox) campo(tela, "jCBRelacionamentoFonteRecurso")).setSelectedIndex(0);
        });
        // The result is discarded here; the call after the save is the one whose contents are
        // checked.
        mensagens();
        clica(tela, "jBtSalvar");
        assertTrue(mensagens().toString().contains("O histórico da liquidação é de preenchimento obrigatório."));
        // The refused save must write nothing.
        assertEquals(0L, contaLiquidacoes(empenho));

        texto(tela, "jTAHistorico", "Liquidação de teste");
        clica(tela, "jBtSalvar");
        // With the history filled in, the same save now writes exactly one row.
        assertEquals(1L, contaLiquidacoes(empenho));

        clica(tela, "jBtRemover");
        // The removal reaches the database only on this second save.
        clica(tela, "jBtSalvar");
        assertEquals(0L, contaLiquidacoes(empenho));
        clica(tela, "jBtFechar");
    }

    /** Empenho com a menor cadeia da dotação e o fornecedor padrão da UG. */
    private static Empenho criaEmpenho() {
        // One EntityManager and one transaction cover the whole chain, so the dotação and empenho
        // can reference rows persisted just before and all commit together.
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        UnidadeOrcamentaria uo = new UnidadeOrcamentaria();
        uo.setNumeroUnidadeOrcamentaria("01001");
        uo.setDescricao("Gabinete do Prefeito");
        daUG(em, uo);
        Programa programa = new Programa();
        programa.setNumeroPrograma("0001");
        programa.setDescricao("Gestão Administrativa");
        daUG(em, programa);
        Acao acao = new Acao();
        acao.setNumero("2001");
        acao.setDescricao("Manutenção do Gabinete");
        // existente returns the first TipoAcao found, whatever its number. The "2 Atividade" row
        // is persisted only when the table is empty, and the same holds for every existente call
        // below.
        acao.setTipoAcao(existente(em, new TipoAcao(null, "2", "Atividade")));
        daUG(em, acao);
        RelacionamentoFonteRecurso fonte = new RelacionamentoFonteRecurso();
        fonte.setCodigoFonteRecursoUG("100");
        fonte.setTipoFonteRecurso(existente(em, new TipoFonteRecurso((short) 1, "100", "Recursos Ordinários")));
        daUG(em, fonte);

        Dotacao dotacao = new Dotacao();
        dotacao.setAno((short) 2020);
        dotacao.setUnidadeOrcamentaria(uo);
        dotacao.setPrograma(programa);
        dotacao.setAcao(acao);
        dotacao.setRelacionamentoFonteRecurso(fonte);
        dotacao.setCodigoFuncao(existente(em, new CodigoFuncao(null, 4, "Administração")));
        dotacao.setCodigoSubfuncao(existente(em, new CodigoSubFuncao(null, 122, "Administração Geral")));
        dotacao.setCodigoCategoriaEconomica(existente(em, new CodigoCategoriaEconomica(null, 3, "Despesas Correntes")));
        dotacao.setCodigoNaturezaDespesa(existente(em, new CodigoNaturezaDespesa(null, 3, "Outras Despesas Correntes")));
        dotacao.setModalidadeDespesa(existente(em, new CodigoModalidadeDespesa(null, 90, "Aplicações Diretas")));
        dotacao.setCodigoElementoDespesa(existente(em, new CodigoElementoDespesa(30, "30", "Material de Consumo")));
        dotacao.setClassificacao("33903000");
        dotacao.setValorOrcado(new BigDecimal("1000.00"));
        // The dotação's own references must be persisted before it, within this same transaction.
        daUG(em, dotacao);

        Empenho empenho = new Empenho();
        empenho.setAno((short) 2020);
        empenho.setNumeroEmpenho("0000001");
        // The deprecated constructor counts years from 1900 and months from zero, so 120, 0, 10 is
        // 10 January 2020 in local time.
        empenho.setDataEmpenho(new Date(120, 0, 10));
        empenho.setValorEmpenho(new BigDecimal("500.00"));
        empenho.setHistorico("Empenho de teste");
        empenho.setDotacao(dotacao);
        // The empenho's element is the same one the dotação uses.
        empenho.setCodigoElementoDespesaEmpenho(dotacao.getCodigoElementoDespesa());
        empenho.setTipoModalidadeLicitacao(existente(em, new TipoModalidadeLicitacao(null, 1, "Dispensa")));
        empenho.setTipoEmpenho(existente(em, new TipoEmpenho(null, 1, "Ordinário")));
        // The first Fornecedor is used; getSingleResult throws NoResultException if there is none.
        empenho.setFornecedor((Fornecedor) em.createQuery("select f from Fornecedor f").setMaxResults(1).getSingleResult());
        daUG(em, empenho);
        // Nothing is visible to other EntityManagers until this commit.
        em.getTransaction().commit();
        em.close();
        return empenho;
    }

    /** Grava a entidade com a competência e a UG logada. */
    @SuppressWarnings("unchecked")
    private static void daUG(EntityManager em, Object entidade) {
        // The values are set through bean properties, so each entity passed in needs
        // anoReferencia, mesReferencia and unidadeGestora setters.
        BeanProperty.create("anoReferencia").setValue(entidade, Principal.unidadeGestora.getAnoReferencia());
        BeanProperty.create("mesReferencia").setValue(entidade, Principal.unidadeGestora.getMesReferencia());
        BeanProperty.create("unidadeGestora").setValue(entidade, Principal.unidadeGestora);
        // The entity is only persisted here; the caller's commit writes it.
        em.persist(entidade);
    }

    /** Primeiro registro da tabela de referência, ou o informado, gravado. */
    @SuppressWarnings("unchecked")
    private static <T> T existente(EntityManager em, T novo) {
        // The JPQL entity name is taken from the class's simple name, and at most one row is
        // fetched.
        List<T> lista = em.createQuery("select t from " + novo.getClass().getSimpleName() + " t").setMaxResults(1).getResultList();
        // On an empty table the supplied instance is persisted and returned. Otherwise the
        // existing row wins and the supplied one is dropped.
        if (lista.isEmpty()) {
            em.persist(novo);
            return novo;
        }
        return lista.get(0);
    }

    private static long contaLiquidacoes(Empenho empenho) {
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        try {
            // The count is for this empenho's id; a JPQL count comes back as Long.
            return (Long) em.createQuery("select count(l) from Liquidacao l where l.empenho.idEmpenhos = :id")
                    .setParameter("id", empenho.getIdEmpenhos()).getSingleResult();
        } finally {
            em.close();
        }
    }
}
