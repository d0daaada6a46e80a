/*
 * Exercises three controllers against the database of the logged-in UG, always in the same steps.
 * Each test builds an entity with the Linhas helpers and lets the controller's initialize stamp
 * the login's competence on it. It then checks that validation passes, saves, and feeds a
 * field-for-field copy through validation to assert the exact message texts. Finally it removes
 * the original and saves again to delete it. Reference rows made by grava are committed in their
 * own transactions and are never removed, so they stay for later tests and runs.
 */
package br.gov.pi.tce.sagres.controller;

import static br.gov.pi.tce.sagres.controller.ContasControllerTest.FORA;
import static br.gov.pi.tce.sagres.controller.Linhas.*;
import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.Acao;
import br.gov.pi.tce.sagres.entity.v2020.AtualizacaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.CodigoCategoriaEconomica;
import br.gov.pi.tce.sagres.entity.v2020.CodigoDespesaExtra;
import br.gov.pi.tce.sagres.entity.v2020.CodigoElementoDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoFuncao;
import br.gov.pi.tce.sagres.entity.v2020.CodigoModalidadeDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoNaturezaDespesa;
import br.gov.pi.tce.sagres.entity.v2020.CodigoSubFuncao;
import br.gov.pi.tce.sagres.entity.v2020.DespesaExtra;
import br.gov.pi.tce.sagres.entity.v2020.Dotacao;
import br.gov.pi.tce.sagres.entity.v2020.ItemPagamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.Orcamento;
import br.gov.pi.tce.sagres.entity.v2020.PagamentoResto;
import br.gov.pi.tce.sagres.entity.v2020.Programa;
import br.gov.pi.tce.sagres.entity.v2020.RestoInscrito;
import br.gov.pi.tce.sagres.entity.v2020.RetencaoResto;
import br.gov.pi.tce.sagres.entity.v2020.TipoAcao;
import br.gov.pi.tce.sagres.entity.v2020.TipoAlteracaoOrcamentaria;
import br.gov.pi.tce.sagres.entity.v2020.TipoRegistroDespExtra;
import br.gov.pi.tce.sagres.entity.v2020.TipoRetencao;
import br.gov.pi.tce.sagres.entity.v2020.TipoRetencaoLancada;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeOrcamentaria;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 14: DespesaExtraController, DotacaoController e RetencaoRestoController.
 */
public class DespesaControllerTest {

    /**
     * Runs once before the tests, because grava and confereCompetencia read the logged UG and its
     * competence from Principal.unidadeGestora.
     */
    @BeforeClass
    public static void entra() throws Exception {
        SagresTeste.loginUG();
    }

    @Test
    public void despesaExtra() throws Exception {
        DespesaExtraController c = new DespesaExtraController();
        // The controller's list is loaded from a query over every DespesaExtra before any entity
        // is handed to it.
        c.atualizarLista(c.getEntityManager().createQuery("From DespesaExtra"));
        // com only fills fields and persists nothing, so salvar is what writes the despesa. Its
        // references are committed first with grava so they already have ids. numero returns 71,
        // 72 and so on, giving codes unused by the base data.
        DespesaExtra despesa = com(new DespesaExtra(), "unidadeGestoraAdm", primeira("From UnidadeGestoraAdm"),
                "codigoDespesaExtra", grava(new CodigoDespesaExtra(null, "" + numero(), "Consignações")),
                "tipoDespesaExtra", grava(new TipoRegistroDespExtra(), "numero", (short) numero(), "descricao", "Pagamento"),
                "valorLancamentoExtra", BigDecimal.TEN);
        c.setDespesaExtra(despesa);
        // initialize must come after setDespesaExtra; confereCompetencia then checks it set the
        // login's year, month and UG on this same object.
        c.initialize();
        confereCompetencia(despesa);
        // A null result means validation found nothing to report.
        assertNull(c.validateTelaEntity());
        c.salvar();
        assertTrue(gravada(despesa));

        // copia copies every non-static field except the @Id up to EntityTCE, so the copy has no
        // id and is flagged as a repeated item in the competence.
        DespesaExtra outra = copia(despesa);
        c.setDespesaExtra(outra);
        assertEquals("Atenção! Você está tentando repetir um ítem de despesa que já existente nesta competência.",
                c.validateTelaEntity());
        // Giving the copy a PlanoConta is enough to clear the repetition message, as the next
        // assertion shows.
        outra.setPlanoConta(primeira("From PlanoConta"));
        assertNull(c.validateTelaEntity());
        // A month other than the login's gives the FORA text preceded by a line break.
        outra.setMesReferencia((short) 2);
        assertEquals("\n" + FORA, c.validateTelaEntity());
        // With the value cleared, the expected text is only the required-value message, even
        // though the month is still 2.
        outra.setValorLancamentoExtra(null);
        assertEquals("O valor é de preenchimento obrigatório.\n", c.validateTelaEntity());

        c.setDespesaExtra(despesa);
        // remover alone does not delete; the row disappears only after salvar, which gravada
        // checks with a fresh EntityManager lookup by id.
        c.remover();
        c.salvar();
        assertFalse(gravada(despesa));
    }

    @Test
    public void dotacao() throws Exception {
        // A 2020 Orcamento is committed first, so that initialize can link the dotação to it and
        // set year 2020, as asserted below.
        Orcamento orcamento = grava(new Orcamento(), "ano", (short) 2020, "anoNumeroLeiAprovacao", "2019/001",
                "dataAprovacaoLei", new Date(), "anoNumeroLeiDiretrizes", "2019/002", "dataLeiDiretrizes", new Date());
        DotacaoController c = new DotacaoController();
        c.atualizarLista(c.getEntityManager().createQuery("From Dotacao"));
        // Every reference is committed through grava, which fills year, month and UG from the
        // login. The TipoAcao is reused if any row exists, and the coded tables take fresh numero
        // values.
        Dotacao dotacao = com(new Dotacao(),
                "acao", grava(new Acao(), "numero", "1001", "descricao", "Manutenção", "tipoAcao", achaOuGrava("From TipoAcao", new TipoAcao(null, "9", "Ação"))),
                "programa", grava(new Programa(), "numeroPrograma", "0001", "descricao", "Gestão"),
                "codigoFuncao", grava(new CodigoFuncao(null, numero(), "Administração")),
                "codigoSubfuncao", grava(new CodigoSubFuncao(null, numero(), "Administração Geral")),
                "codigoCategoriaEconomica", grava(new CodigoCategoriaEconomica(null, numero(), "Despesas Correntes")),
                "codigoNaturezaDespesa", grava(new CodigoNaturezaDespesa(null, numero(), "Outras Despesas Correntes")),
                "modalidadeDespesa", grava(new CodigoModalidadeDespesa(null, numero(), "Aplicações Diretas")),
                "codigoElementoDespesa", grava(new CodigoElementoDespesa(numero(), "" + numero(), "Serviços")),
                "unidadeOrcamentaria", grava(new UnidadeOrcamentaria(), "numeroUnidadeOrcamentaria", "0201", "descricao", "Gabinete"),
                "relacionamentoFonteRecurso", fonte(), "classificacao", "33903900", "valorOrcado", new BigDecimal("100.00"));
        c.setDotacao(dotacao);
        c.initialize();
        confereCompetencia(dotacao);
        assertEquals(orcamento.getIdOrcamento(), dotacao.getOrcamento().getIdOrcamento());
        assertEquals(Short.valueOf((short) 2020), dotacao.getAno());
        // Dotacao is checked with validateEntity, not validateTelaEntity as used for DespesaExtra.
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(dotacao));
        // With no budget changes yet, salvar leaves the updated value equal to the orçado value,
        // 100.00.
        assertEquals(new BigDecimal("100.00"), dotacao.getValorAtualizado());

        Dotacao outra = copia(dotacao);
        outra.setMesReferencia((short) 2);
        outra.setValorOrcado(null);
        c.setDotacao(outra);
        // Three failures are expected in one string, in this order: duplicate, FORA, then the
        // missing orçado value. Each message ends with its own newline.
        assertEquals("Atenção! Já existe uma dotação com esta mesma Ação, Programa, Função, SubFunção, UnidadeOrçamentária,"
                + " Classificação e Relacionamento Fonte Recurso.\n" + FORA + "O valor orçado é de preenchimento obrigatório.\n",
                c.validateEntity());

        c.setDotacao(dotacao);
        // The original is deleted here, so the copy saved next is the only dotação built from
        // these references.
        c.remover();
        c.salvar();
        assertFalse(gravada(dotacao));

        // atualização orçamentária: os tipos 11 e 12 reduzem a dotação, os demais a acrescem
        Dotacao nova = copia(dotacao);
        // nova has no id, so salvar inserts it as a new row.
        c.setDotacao(nova);
        c.salvar();
        // achaOuGrava reuses the type numbered 12 if one exists, which the comment above counts as
        // a reduction of 30.00.
        grava(new AtualizacaoOrcamentaria(), "ano", (short) 2020, "dotacao", nova, "valor", new BigDecimal("30.00"),
                "tipoAlteracaoOrcamentaria", achaOuGrava("From TipoAlteracaoOrcamentaria where numero = 12",
                        new TipoAlteracaoOrcamentaria(null, 12, "Anulação")));
        // This type takes a fresh numero (above 70), so the 50.00 counts as an increase.
        grava(new AtualizacaoOrcamentaria(), "ano", (short) 2020, "dotacao", nova, "valor", new BigDecimal("50.00"),
                "tipoAlteracaoOrcamentaria", grava(new TipoAlteracaoOrcamentaria(null, numero(), "Crédito suplementar")));
        // The recomputation expected is 100.00 − 30.00 + 50.00 = 120.00. The used value is 0.00
        // because no empenho draws on the dotação.
        c.atualizaValoresDotacao();
        // The dotação is read back through a fresh EntityManager, so the assertions see the
        // committed values rather than the in-memory object.
        Dotacao gravadaNova = primeira("From Dotacao");
        assertEquals(new BigDecimal("120.00"), gravadaNova.getValorAtualizado());
        assertEquals(new BigDecimal("0.00"), gravadaNova.getValorUtilizado());
    }

    @Test
    public void retencaoResto() throws Exception {
        // The chain resto, payment and one 100.00 payment item is committed first. That 100.00 is
        // the limit behind the later message that the total retained is greater than the payment.
        RestoInscrito resto = grava(new RestoInscrito(), "ano", (short) 2019, "unidadeOrcamentaria", "0201",
                "numeroEmpenho", "1", "valorEmpenho", new BigDecimal("100.00"), "historico", "Serviços");
        PagamentoResto pagamento = grava(new PagamentoResto(), "restoInscrito", resto, "numeroParcela", "1", "dataPagamento", new Date());
        grava(new ItemPagamentoResto(), "pagamentoResto", pagamento, "valorPagamento", new BigDecimal("100.00"));
        RetencaoRestoController c = new RetencaoRestoController();
        c.atualizarLista(c.getEntityManager().createQuery("From RetencaoResto"));
        RetencaoResto retencao = com(new RetencaoResto(), "valorRetencao", new BigDecimal("60.00"),
                "tipoRetencao", grava(new TipoRetencao(), "numero", (short) numero(), "descricao", "ISS"),
                "tipoRetencaoLancada", grava(new TipoRetencaoLancada(), "numero", numero(), "descricao", "Retenção"));
        c.setRetencaoResto(retencao);
        // The payment is loaded through the controller's own EntityManager before being passed to
        // initialize, which is expected to attach it to the retention.
        c.initialize(c.getEntityManager().find(PagamentoResto.class, pagamento.getIdPagamentosRestos()));
        confereCompetencia(retencao);
        assertEquals(pagamento.getIdPagamentosRestos(), retencao.getPagamentoResto().getIdPagamentosRestos());
        assertNull(c.validateEntity());
        c.salvar();
        assertTrue(gravada(retencao));

        // mudar o tipo para o de outra retenção do mesmo pagamento é recusado
        TipoRetencao tipo = retencao.getTipoRetencao();
        // segunda is committed with 10.00 and a new IRRF type, so the same payment now carries
        // 60.00 + 10.00 = 70.00 retained under two types.
        RetencaoResto segunda = grava(copia(retencao), "valorRetencao", BigDecimal.TEN,
                "tipoRetencao", grava(new TipoRetencao(), "numero", (short) numero(), "descricao", "IRRF"));
        // Borrowing segunda's type, loaded in the controller's EntityManager, makes the retention
        // clash with segunda on the same payment.
        retencao.setTipoRetencao(c.getEntityManager().find(TipoRetencao.class, segunda.getTipoRetencao().getIdTipoRetencao()));
        assertEquals("Já existe uma retenção com este mesmo tipo para este pagamento.", c.validateEntity());
        // The original type is put back so the retention is valid again for the removal at the
        // end.
        retencao.setTipoRetencao(tipo);

        // sem pagamento (ou sem o tipo), a validação diz o que falta
        RetencaoResto semPagamento = com(new RetencaoResto(), "valorRetencao", BigDecimal.ONE,
                "tipoRetencaoLancada", retencao.getTipoRetencaoLancada());
        c.setRetencaoResto(semPagamento);
        // initialize(null) leaves the retention without a payment; even so, the only message is
        // about the missing type.
        c.initialize(null);
        assertEquals("O tipo de retenção é de preenchimento obrigatório.\n", c.validateEntity());
        semPagamento.setPagamentoResto(retencao.getPagamentoResto());
        // With the payment set, the missing tipoRetencao is still the sole complaint.
        assertEquals("O tipo de retenção é de preenchimento obrigatório.\n", c.validateEntity());

        RetencaoResto outra = copia(retencao);
        outra.setMesReferencia((short) 2);
        outra.setTipoRetencaoLancada(null);
        c.setRetencaoResto(outra);
        // Four messages are expected, in this order. The copy's 60.00 added to the 70.00 already
        // retained passes the 100.00 payment. It repeats the ISS type, its month 2 gives FORA, and
        // its lançada type is null.
        assertEquals("O valor total retido é maior que o valor do pagamento.\n"
                + "Já existe uma retenção com este mesmo tipo para este pagamento.\n" + FORA
                + "O tipo do lançamento da retenção é de preenchimento obrigatório.\n", c.validateEntity());

        c.setRetencaoResto(retencao);
        // Only the first retention is removed; segunda stays in the database.
        c.remover();
        c.salvar();
        assertFalse(gravada(retencao));
    }
}
