/*
 * Drives the Importar screen over several sample folders and checks the screen's log,
 * inconsistency text and file table, along with the rows saved in the UG database. Tests run in
 * name order and build on each other. Test a imports the standard month from the default folder,
 * tests b to e import further folders on top of what is already stored, and test d moves the
 * stored Orcamento rows to a new UG. Every import goes through abreEImporta, which opens the
 * screen from the menu, optionally sets the folder and the duplicity checkbox, starts the import
 * and waits for the worker thread. tabela turns the file table into one string per row.
 */
package br.gov.pi.tce.sagres.gui.operacional;

import static org.junit.Assert.*;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestora;
import br.gov.pi.tce.sagres.gui.Principal;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JTable;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 10: importação dos arquivos do mês (amostras em src/test/resources/importacao) pelo menu
 * Operacional > Importar. Os demais testes usam os registros gravados pelo primeiro.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ImportacaoTest {

    /**
     * One login serves every test. The Principal window it leaves showing is where abreEImporta
     * finds the Importar menu.
     */
    @BeforeClass
    public static void entra() throws Exception {
        SagresTeste.loginUG();
    }

    @Test
    public void a_importaACadeiaDoMesDaPastaPadrao() throws Exception {
        // Samples go into the UG's default Importar folder, and subfolders used by later tests are
        // skipped.
        File pasta = new File(SagresTeste.UG, "Importar");
        for (File arquivo : amostras("/importacao").listFiles()) {
            if (arquivo.isFile()) {
                Files.copy(arquivo.toPath(), new File(pasta, arquivo.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // A null folder keeps the screen's default, which the next assertion expects to be the
        // UG's Importar path.
        OpeImportacao tela = abreEImporta(null);
        assertEquals(pasta.getAbsolutePath(), texto(tela, "jTFDiretorio"));
        assertEquals("", texto(tela, "jTAInconsistencias"));
        // The log must end with this line, including its newline, which shows the import was
        // saved.
        assertTrue(texto(tela, "jTALog").endsWith("Importação concluída e gravada.\n"));
        // The list is compared in order, so it also fixes the row order of the file table. Type 2
        // records and deductions subtract. For example, ReceitaOrcamentaria is 10000 − 500 + 80000
        // − 16000 = 73500, and DespesaExtra is 250 − 50 + 100 = 300. PrevisaoReceita works the
        // same way: 120000 + 1000000 − 200000 = 920000.
        assertEquals(Arrays.asList(
                "UnidadeOrcamentaria 2 OK R$ 0,00", "Orcamento 1 OK R$ 0,00", "Programa 2 OK R$ 0,00", "Acao 2 OK R$ 0,00",
                "RelacionamentoFonteRecurso 2 OK R$ 0,00", "Dotacao 2 OK R$ 150.000,00", "AtualizacaoOrcamentaria 2 OK R$ 6.000,00",
                "AgentePolitico 2 OK R$ 0,00", "Gestor 2 OK R$ 0,00", "Ordenador 2 OK R$ 0,00", "Fornecedor 2 OK R$ 0,00",
                "Empenho 2 OK R$ 2.300,00", "Liquidacao 2 OK R$ 1.800,00", "ReceitaExtra 2 OK R$ 350,00",
                "ContribuicaoPrevidenciariaPatronal 1 OK R$ 2.010,00", "ContribuicaoPrevidenciariaSegurado 1 OK R$ 1.100,00",
                "CadastroConta 2 OK R$ 0,00", "SaldoMensal 2 OK R$ 70.000,00", "Pagamento 2 OK R$ 0,00", "ItemPagamento 2 OK R$ 1.650,00",
                "PagamentoEstorno 1 OK R$ 100,00", "Retencao 2 OK R$ 150,00", "RestoInscrito 1 OK R$ 3.000,00",
                "LiquidacaoRestos 1 OK R$ 3.000,00", "PagamentoResto 1 OK R$ 300,00", "RetencaoResto 1 OK R$ 30,00",
                "RelacionamentoReceitaOrcamentaria 3 OK R$ 0,00", "PrevisaoReceita 3 OK R$ 920.000,00",
                "ReceitaOrcamentaria 4 OK R$ 73.500,00", "DespesaExtra 3 OK R$ 300,00", "TransferenciaConcedida 1 OK R$ 5.000,00",
                "TransferenciaRecebida 1 OK R$ 1.000,00"),
                tabela(tela));

        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        // Each pair is a JPQL query and the expected Arrays.deepToString of its rows. Decimals
        // keep their scale, as in 1500.00, and timestamps print with a trailing .0.
        String[][] gravados = {
            {"select numeroUnidadeOrcamentaria, descricao, anoReferencia, mesReferencia from UnidadeOrcamentaria order by 1",
                "[[0201000001, Secretaria de Administração, 2020, 1], [0202000001, Fundo Municipal de Saúde, 2020, 1]]"},
            {"select ano, anoNumeroLeiAprovacao, dataAprovacaoLei, anoNumeroLeiDiretrizes, dataLeiDiretrizes from Orcamento",
                "[[2020, 00122019, 2019-12-20 00:00:00.0, 00082019, 2019-07-15 00:00:00.0]]"},
            {"select numeroPrograma, descricao from Programa order by 1", "[[0001, Gestão Administrativa], [0002, Atenção à Saúde]]"},
            {"select numero, tipoAcao.numero, descricao from Acao order by 1",
                "[[001001, 1, Construção de Unidade de Saúde], [002001, 2, Manutenção da Secretaria de Administração]]"},
            {"select codigoFonteRecursoUG, tipoFonteRecurso.numero, descricaoFonteRecursoUG from RelacionamentoFonteRecurso order by 1",
                "[[001001, 100, Recursos Ordinários], [001002, 114, Recursos do SUS]]"},
            {"select d.unidadeOrcamentaria.numeroUnidadeOrcamentaria, d.codigoFuncao.numero, d.codigoSubfuncao.numero, "
                + "d.programa.numeroPrograma, d.acao.numero, d.relacionamentoFonteRecurso.codigoFonteRecursoUG, d.classificacao, "
                + "d.codigoCategoriaEconomica.numero, d.codigoNaturezaDespesa.numero, d.modalidadeDespesa.numero, "
                + "d.codigoElementoDespesa.numero, d.valorOrcado, d.orcamento.ano from Dotacao d order by d.idDotacao",
                "[[0201000001, 4, 122, 0001, 002001, 001001, 339039, 3, 3, 90, 39, 100000.00, 2020], "
                + "[0202000001, 10, 301, 0002, 001001, 001002, 339030, 3, 3, 90, 30, 50000.00, 2020], "
                + "[0201000001, 4, 122, 0001, 002001, 001001, 339030, 3, 3, 90, 30, 0.00, 2020]]"},
            {"select a.dotacao.codigoElementoDespesa.numero, a.dotacao.valorOrcado, a.tipoAlteracaoOrcamentaria.numero, a.valor "
                + "from AtualizacaoOrcamentaria a order by a.idAtualizacaoOrcamentaria", "[[39, 100000.00, 1, 5000.00], [30, 0.00, 1, 1000.00]]"},
            {"select cpf, tipoAgentePolitico.numero, codigoUF.sigla, rg, email, nome from AgentePolitico order by 1",
                "[[11111111111, 01, PI, 1234567, joao@exemplo.pi.gov.br, João da Silva], "
                + "[22222222222, 02, PI, 7654321, maria@exemplo.pi.gov.br, Maria de Souza]]"},
            {"select g.agentePolitico.cpf, g.unidadeOrcamentaria.numeroUnidadeOrcamentaria, g.dataInicio, g.statusSituacao from Gestor g order by 1",
                "[[11111111111, 0201000001, 2020-01-01 00:00:00.0, true], [22222222222, 0202000001, 2020-01-01 00:00:00.0, true]]"},
            {"select o.agentePolitico.cpf, o.unidadeOrcamentaria.numeroUnidadeOrcamentaria, o.dataInicio, o.statusSituacao from Ordenador o order by 1",
                "[[11111111111, 0201000001, 2020-01-01 00:00:00.0, true], [22222222222, 0202000001, 2020-01-02 00:00:00.0, true]]"},
            {"select cpfCnpj, tipoCredor.numero, codigoUF.sigla, ddd, fone, municipio, nome from Fornecedor where cpfCnpj <> '00000000000000' order by 1",
                "[[12345678000190, 2, PI, 086, 32221234, Teresina, Papelaria Exemplo Ltda], "
                + "[98765432000110, 2, PI, 086, 32225678, Teresina, Manutenção Predial Exemplo Ltda]]"},
            {"select e.ano, e.dotacao.unidadeOrcamentaria.numeroUnidadeOrcamentaria, e.numeroEmpenho, e.dataEmpenho, e.valorEmpenho, "
                + "e.dotacao.codigoElementoDespesa.numero, e.codigoElementoDespesaEmpenho.numero, e.tipoModalidadeLicitacao.numero, "
                + "e.tipoEmpenho.numero, e.fornecedor.cpfCnpj, e.numeroLicitatorioProcedimento, e.historico from Empenho e order by 3",
                "[[2020, 0201000001, 0000001, 2020-01-10 00:00:00.0, 1500.00, 39, 39, 6, 1, 98765432000110, null, Serviços de manutenção predial], "
                + "[2020, 0202000001, 0000002, 2020-01-15 00:00:00.0, 800.00, 30, 30, 6, 1, 12345678000190, null, Aquisição de material de consumo]]"},
            {"select l.empenho.numeroEmpenho, l.numeroLiquidacao, l.dataLiquidacao, l.valorLiquidacao, l.tipoDocumento.numero, "
                + "l.numeroChaveNFE, l.historico, l.relacionamentoFonteRecurso.codigoFonteRecursoUG from Liquidacao l order by 1",
                "[[0000001, 1, 2020-01-20 00:00:00.0, 1000.00, 3, null, Liquidação parcial do empenho 1, 001001], "
                + "[0000002, 1, 2020-01-25 00:00:00.0, 800.00, 3, null, Liquidação do empenho 2, 001002]]"},
            {"select r.tipoReceitaLancada.numero, r.valorLancamentoExtra, r.unidadeGestoraAdm.numeroUGAdm, r.codigoReceitaExtra.codigoItemTCE "
                + "from ReceitaExtra r order by 3", "[[1, 250.00, 123001, 11010000], [1, 100.00, 123003, 11020000]]"},
            {"select c.tipoRegimePrevidenciario.numero, c.tipoFolhaPagamento.numero, c.valorBaseCalculo, c.valorTotalVantagensRemuneratorias, "
                + "c.valorDevido, c.valorContabilizado, c.valorBeneficiosPagosDiretamente, c.valorRecolhidoPrincipal, c.valorMultasJuros, "
                + "c.anoReferencia, c.mesReferencia from ContribuicaoPrevidenciariaPatronal c",
                "[[1, 1, 10000.00, 10000.00, 2000.00, 2000.00, 0.00, 2000.00, 10.00, 2020, 1]]"},
            {"select c.tipoRegimePrevidenciario.numero, c.tipoFolhaPagamento.numero, c.valorBaseCalculo, c.valorRetido, "
                + "c.valorContabilizado, c.valorRecolhidoPrincipal, c.valorMultasJuros from ContribuicaoPrevidenciariaSegurado c",
                "[[1, 1, 10000.00, 1100.00, 1100.00, 1100.00, 0.00]]"},
            {"select s.cadastroConta.codigoBanco.numero, s.cadastroConta.numeroAgencia, s.cadastroConta.numeroConta, "
                + "s.cadastroConta.tipoContaBancaria.numero, s.cadastroConta.unidadeGestoraAdm.numeroUGAdm, s.cadastroConta.descricao, "
                + "s.valorSaldo from SaldoMensal s order by 3",
                "[[001, 003456, 000000012345, 1, 123001, Conta Movimento da Prefeitura, 50000.00], "
                + "[001, 003456, 000000067890, 1, 123003, Conta Movimento do Fundo Municipal de Saúde, 20000.00]]"},
            {"select i.pagamento.empenho.numeroEmpenho, i.pagamento.numeroParcela, i.pagamento.dataPagamento, i.valorPagamento, "
                + "i.cadastroConta.numeroConta, i.numeroCheque, i.numeroDebitoAutomatico, i.relacionamentoFonteRecurso.codigoFonteRecursoUG, "
                + "i.tipoDocumentoBancario.numero from ItemPagamento i order by 1",
                "[[0000001, 0000001, 2020-01-25 00:00:00.0, 850.00, 000000012345, 000123, null, 001001, 1], "
                + "[0000002, 0000001, 2020-01-28 00:00:00.0, 800.00, 000000067890, null, DEB0000001, 001002, 2]]"},
            {"select p.empenho.numeroEmpenho, p.numeroEstorno, p.dataEstorno, p.valorEstorno, p.descricao from PagamentoEstorno p",
                "[[0000002, 1, 2020-01-30 00:00:00.0, 100.00, Estorno parcial do pagamento do empenho 2]]"},
            {"select r.pagamento.empenho.numeroEmpenho, r.pagamento.numeroParcela, r.tipoRetencao.numero, r.tipoRetencaoLancada.numero, "
                + "r.valorRetencao from Retencao r order by 3", "[[0000001, 0000001, 1, 1, 100.00], [0000001, 0000001, 2, 1, 50.00]]"},
            {"select r.pagamentoResto.restoInscrito.ano, r.pagamentoResto.restoInscrito.unidadeOrcamentaria, "
                + "r.pagamentoResto.restoInscrito.numeroEmpenho, r.pagamentoResto.restoInscrito.classificacao, "
                + "r.pagamentoResto.restoInscrito.valorEmpenho, r.pagamentoResto.restoInscrito.tipoModalidadeLicitacao.numero, "
                + "r.pagamentoResto.numeroParcela, r.pagamentoResto.valorPagamento, r.tipoRetencao.numero, r.valorRetencao, "
                + "l.numeroLiquidacao, l.valorLiquidacao, l.relacionamentoFonteRecurso.codigoFonteRecursoUG "
                + "from RetencaoResto r, LiquidacaoRestos l where l.restoInscrito = r.pagamentoResto.restoInscrito",
                "[[2019, 0201000001, 0000000099, 339039, 3000.00, 6, 0000001, 300.00, 1, 30.00, 1, 3000.00, 001001]]"},
            {"select r.relacionamentoReceitaOrcamentaria.numeroReceitaOrcamentariaUG, "
                + "r.relacionamentoReceitaOrcamentaria.codigoReceitaOrcamentaria.numero, r.relacionamentoReceitaOrcamentaria.statusLancamento, "
                + "r.tipoReceitaLancada.numero, r.valorLancamento, r.relacionamentoFonteRecurso.codigoFonteRecursoUG, "
                + "r.unidadeGestoraAdm.numeroUGAdm from ReceitaOrcamentaria r order by 1, 4",
                "[[11125001000, 11125001, true, 1, 10000.00, 001001, 123001], [11125001000, 11125001, true, 2, 500.00, 001001, 123001], "
                + "[17180121000, 17180121, true, 1, 80000.00, 001001, 123001], [91718012100, 91517180121, true, 1, 16000.00, 001001, 123001]]"},
            {"select p.relacionamentoReceitaOrcamentaria.numeroReceitaOrcamentariaUG, p.valorPrevisto, "
                + "p.relacionamentoFonteRecurso.codigoFonteRecursoUG from PrevisaoReceita p order by 1",
                "[[11125001000, 120000.00, 001001], [17180121000, 1000000.00, 001001], [91718012100, 200000.00, 001001]]"},
            {"select d.planoConta.numero, d.tipoDespesaExtra.numero, d.valorLancamentoExtra, d.unidadeGestoraAdm.numeroUGAdm, "
                + "d.codigoDespesaExtra.codigoItemTCE from DespesaExtra d order by 4, 2",
                "[[218810101, 1, 250.00, 123001, 11010000], [218810101, 2, 50.00, 123001, 11010000], [218810104, 1, 100.00, 123003, 11020000]]"},
            {"select c.unidadeGestoraTransferidora.numeroUGAdm, c.unidadeGestoraBeneficiada.numeroUGAdm, c.tipoTransferencia.numero, "
                + "c.valorMensalConcedido, c.relacionamentoFonteRecurso.codigoFonteRecursoUG, r.unidadeGestoraTransferidora.numeroUGAdm, "
                + "r.unidadeGestoraBeneficiada.numeroUGAdm, r.valorMensalRecebido from TransferenciaConcedida c, TransferenciaRecebida r",
                "[[123001, 123003, 1, 5000.00, 001002, 123003, 123001, 1000.00]]"}};
        // The query text doubles as the assertion message, so a failure shows which entity
        // differs.
        for (String[] consulta : gravados) {
            assertEquals(consulta[0], consulta[1], Arrays.deepToString(em.createQuery(consulta[0]).getResultList().toArray()));
        }
        em.close();
    }

    /**
     * Imports a folder containing a bad date, an unknown empenho and a missing file. The import
     * must report these and still save the good lines.
     */
    @Test
    public void b_linhaRuimEArquivoAusenteVaoParaAsInconsistenciasSemPararOResto() throws Exception {
        OpeImportacao tela = abreEImporta(amostras("/importacao/erros"));
        String inconsistencias = texto(tela, "jTAInconsistencias");
        // The messages quote the line number and file, and the date message also shows the
        // record's empenho number.
        assertTrue(inconsistencias, inconsistencias.contains("MSG 16: Erro ao converter valor de campo dataLiquidacao para o formato de data."
                + " Linha: 1 do arquivo: Liquidacao.txt  Id: Número do Empenho 0000099"));
        assertTrue(inconsistencias, inconsistencias.contains("Não foi possível encontrar o campo empenho. Linha: 1 do arquivo: Liquidacao.txt"));
        // File names carry the UG code and competence as a prefix, so a missing file is reported
        // under its full name.
        assertTrue(inconsistencias, inconsistencias.contains("Arquivo 123001012020Empenho.txt não encontrado."));
        List<String> tabela = tabela(tela);
        // A file that is absent shows zero records and the Erro status.
        assertTrue(tabela.toString(), tabela.contains("Empenho 0 Erro R$ 0,00") && tabela.contains("ContribuicaoPrevidenciariaSegurado 0 Erro R$ 0,00"));
        // Index 12 is the Liquidacao row, in the same row order that test a checks.
        assertTrue(tabela.toString(), tabela.get(12).startsWith("Liquidacao 2 OK"));

        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        // The only good new line adds liquidação 2 of 200.00 to empenho 0000001, and the rows from
        // test a are kept.
        assertEquals("[[0000001, 1, 1000.00], [0000001, 2, 200.00], [0000002, 1, 800.00]]", Arrays.deepToString(em.createQuery(
                "select l.empenho.numeroEmpenho, l.numeroLiquidacao, l.valorLiquidacao from Liquidacao l order by 1, 2")
                .getResultList().toArray()));
        em.close();
    }

    /**
     * Imports the regras folder for the UG 123003 records, checking subtraction of type 2 records
     * and deductions and handling of a repeated key.
     */
    @Test
    public void c_registroTipo2EDeducaoSubtraemEChaveRepetidaNaoSomaNemGrava() throws Exception {
        OpeImportacao tela = abreEImporta(amostras("/importacao/regras"));
        List<String> tabela = tabela(tela);
        // ReceitaOrcamentaria's 500 is 1000 − 200 − 300 from the rows checked below, with both the
        // type 2 record and the deduction subtracted. DespesaExtra's 250 matches 400 − 150.
        assertTrue(tabela.toString(), tabela.contains("ReceitaExtra 2 OK R$ 50,00") && tabela.contains("ReceitaOrcamentaria 3 OK R$ 500,00")
                && tabela.contains("DespesaExtra 3 OK R$ 250,00"));
        // Every inconsistency line must be a missing-file message. Text with no inconsistencies
        // still splits into one empty string, which fails, so at least one missing file is
        // required.
        for (String inconsistencia : texto(tela, "jTAInconsistencias").split("\n")) {
            assertTrue(inconsistencia, inconsistencia.endsWith(" não encontrado."));
        }

        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        assertEquals("[[11125001000, 1, 1000.00], [11125001000, 2, 200.00], [91718012100, 1, 300.00]]", Arrays.deepToString(em.createQuery(
                "select r.relacionamentoReceitaOrcamentaria.numeroReceitaOrcamentariaUG, r.tipoReceitaLancada.numero, r.valorLancamento "
                + "from ReceitaOrcamentaria r where r.unidadeGestoraAdm.numeroUGAdm = '123003' order by 1, 2").getResultList().toArray()));
        assertEquals("[[1, 400.00], [2, 150.00]]", Arrays.deepToString(em.createQuery("select d.tipoDespesaExtra.numero, "
                + "d.valorLancamentoExtra from DespesaExtra d where d.unidadeGestoraAdm.numeroUGAdm = '123003' "
                + "and d.codigoDespesaExtra.codigoItemTCE = '11010000' order by 1").getResultList().toArray()));
        em.close();
    }

    /**
     * Shows that duplicity checks take into account the UG, the account and a field left blank.
     */
    @Test
    public void d_duplicidadeConsideraAContaAUGEOCampoAusente() throws Exception {
        // o orçamento de 2020 já gravado passa a ser de outra UG do banco
        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        // A second UG is persisted so the stored budget can belong to a UG other than the
        // session's.
        UnidadeGestora outra = new UnidadeGestora();
        outra.setCodigoUG("123009");
        outra.setDescricao("Outra Unidade Gestora");
        outra.setMesReferencia((short) 1);
        outra.setAnoReferencia((short) 2020);
        outra.setMesInicial((short) 1);
        outra.setAnoInicial((short) 2020);
        em.persist(outra);
        // A bulk JPQL update moves every Orcamento row to the new UG without loading the entities.
        em.createQuery("update Orcamento set unidadeGestora = :outra").setParameter("outra", outra).executeUpdate();
        em.getTransaction().commit();

        abreEImporta(amostras("/importacao/duplicidade"));
        // A second budget is saved for the session's UG, so a budget stored under another UG does
        // not count as a repeat.
        assertEquals("[123001, 123009]", em.createQuery("select o.unidadeGestora.codigoUG from Orcamento o order by 1").getResultList().toString());
        // Two DespesaExtra rows with the same item but different accounts are both stored.
        assertEquals("[[218810101, 10.00], [218810104, 20.00]]", Arrays.deepToString(em.createQuery("select d.planoConta.numero, "
                + "d.valorLancamentoExtra from DespesaExtra d where d.codigoDespesaExtra.codigoItemTCE = '11020000' "
                + "and d.unidadeGestoraAdm.numeroUGAdm = '123001' order by 1").getResultList().toArray()));
        // a segunda linha, sem fonte de recurso, repete a chave da primeira
        assertEquals("[100.00]", em.createQuery("select r.valorLancamento from ReceitaOrcamentaria r "
                + "where r.relacionamentoFonteRecurso is null").getResultList().toString());
        em.close();
    }

    /**
     * With the duplicity checkbox toggled, a repeated agent is saved again, and the Gestor line
     * that refers to it becomes an inconsistency. The month is still saved.
     */
    @Test
    public void e_agenteGravadoDeNovoTornaOGestorUmaInconsistenciaEOMesEhGravado() throws Exception {
        OpeImportacao tela = abreEImporta(amostras("/importacao/repetidos"), false);
        String inconsistencias = texto(tela, "jTAInconsistencias");
        assertTrue(inconsistencias, inconsistencias.contains("MSG 3: Há uma inconsistência nos dados do registro identificado a frente. "
                + " Linha: 1 do arquivo: Gestor.txt"));
        assertTrue(texto(tela, "jTALog"), texto(tela, "jTALog").endsWith("Importação concluída e gravada.\n"));
        assertTrue(tabela(tela).toString(), tabela(tela).contains("Gestor 1 OK R$ 0,00"));

        EntityManager em = Principal.entityManagerFactory.createEntityManager();
        // Two agents with the same CPF show that the repeated line was saved rather than skipped.
        assertEquals(2L, em.createQuery("select count(*) from AgentePolitico where cpf = '11111111111'").getSingleResult());
        em.close();
    }

    /**
     * By default repeated records are ignored.
     */
    private static OpeImportacao abreEImporta(File pasta) throws Exception {
        return abreEImporta(pasta, true);
    }

    /**
     * Abre a tela pelo menu da janela principal, importa da pasta dada (ou da padrão), ignorando ou não os registros
     * repetidos, e espera o resultado.
     */
    private static OpeImportacao abreEImporta(File pasta, boolean ignorarRepetidos) throws Exception {
        // Keeps the last showing Principal window. The Importar menu opens the screen and fills
        // OpeImportacao.opeImportacao.
        Principal principal = null;
        for (Window janela : Window.getWindows()) {
            if (janela instanceof Principal && janela.isShowing()) {
                principal = (Principal) janela;
            }
        }
        SagresTeste.clica(principal, "jMIImportar");
        OpeImportacao tela = OpeImportacao.opeImportacao;
        if (pasta != null) {
            SagresTeste.texto(tela, "jTFDiretorio", pasta.getPath());
        }
        // The checkbox is clicked once, which toggles it, so the result depends on its state each
        // time the screen is opened.
        if (!ignorarRepetidos) {
            SagresTeste.clica(tela, "jCKDuplicidade");
        }
        SagresTeste.clica(tela, "jBTImportar");
        ((Thread) SagresTeste.campo(tela, "tarefa")).join(120000);
        return tela;
    }

    private static File amostras(String pasta) throws Exception {
        // The classpath resource is turned into a File through its URI, so encoded characters such
        // as spaces in the path are decoded.
        return new File(ImportacaoTest.class.getResource(pasta).toURI());
    }

    private static String texto(OpeImportacao tela, String campo) throws Exception {
        return ((JTextComponent) SagresTeste.campo(tela, campo)).getText();
    }

    /** Linhas da tabela de arquivos: classe, registros lidos, situação e valor. */
    private static List<String> tabela(OpeImportacao tela) throws Exception {
        // Reads columns 0, 2, 3 and 4 (class, record count, status and value), and column 1 is
        // skipped.
        TableModel modelo = ((JTable) SagresTeste.campo(tela, "jTBArquivos")).getModel();
        List<String> linhas = new ArrayList<String>();
        for (int i = 0; i < modelo.getRowCount(); i++) {
            // The currency text may contain a non-breaking space, so it is changed to a plain
            // space to make the expected strings match.
            linhas.add((modelo.getValueAt(i, 0) + " " + modelo.getValueAt(i, 2) + " " + modelo.getValueAt(i, 3) + " "
                    + modelo.getValueAt(i, 4)).replace('\u00a0', ' '));
        }
        return linhas;
    }
}
