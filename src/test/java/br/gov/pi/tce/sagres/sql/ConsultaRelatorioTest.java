/*
 * Seeds the UG database with one budget chain (unit, allocation, commitment, liquidation, revenue)
 * and then gathers every public static String field and public static method of ConsultaRelatorio
 * and ConsultaRelatorioDerby. Each of these runs as a native query against the data; the test
 * checks that none fails and that the sorted result text contains expected rows. A second
 * transaction then adds another month, another year, reversals and a second UG, and selected
 * queries are checked again. The helper salva fills entities through their setters by reflection,
 * adding default reference year, month and UG from the field ug, and converte adapts the Integer
 * literals to the setter's type.
 */
package br.gov.pi.tce.sagres.sql;

import br.gov.pi.tce.sagres.SagresTeste;
import br.gov.pi.tce.sagres.entity.v2020.*;
import br.gov.pi.tce.sagres.gui.Principal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.EntityManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 15: toda consulta de ConsultaRelatorio e ConsultaRelatorioDerby roda no banco da UG (Derby) e devolve as linhas
 * gravadas: uma unidade orçamentária, uma dotação com a sua cadeia, um empenho, uma liquidação e uma receita.
 */
public class ConsultaRelatorioTest {

    /**
     * The placeholders in the field queries are replaced by MES and ANO, and most query methods
     * take them as their two arguments.
     */
    private static final String MES = "1", ANO = "2020";
    private EntityManager em;
    /**
     * This is the UG that salva assigns by default. It is switched when the second UG is created
     * and restored right after, so each record lands in the intended UG.
     */
    private UnidadeGestora ug;

    @Test
    public void consultasRodamNoBancoDaUGEDevolvemAsLinhasGravadas() throws Exception {
        SagresTeste.loginUG();
        em = Principal.entityManagerFactory.createEntityManager();
        em.getTransaction().begin();
        // The UG is looked up through em so it is managed in this persistence context, and it must
        // be set before any salva call uses it as the default.
        ug = em.find(UnidadeGestora.class, Principal.unidadeGestora.getIdUnidadeGestora());
        UnidadeOrcamentaria uo = salva(new UnidadeOrcamentaria(), "numeroUnidadeOrcamentaria", "0201",
                "descricao", "Secretaria de Obras");
        // tabelas de referência do baseInicial.zip (ids na ordem do arquivo): função 4, subfunção 122, elemento 39...
        Dotacao dotacao = salva(new Dotacao(), "ano", 2020, "unidadeOrcamentaria", uo,
                "codigoFuncao", em.find(CodigoFuncao.class, 1), "codigoSubfuncao", em.find(CodigoSubFuncao.class, 1),
                "programa", salva(new Programa(), "numeroPrograma", "0001", "descricao", "Gestão"),
                "acao", salva(new Acao(), "numero", "2001", "descricao", "Manutenção",
                        "tipoAcao", em.find(TipoAcao.class, (short) 2)),
                "relacionamentoFonteRecurso", salva(new RelacionamentoFonteRecurso(), "codigoFonteRecursoUG", "001",
                        "tipoFonteRecurso", em.find(TipoFonteRecurso.class, (short) 1)),
                "codigoCategoriaEconomica", em.find(CodigoCategoriaEconomica.class, 1),
                "codigoNaturezaDespesa", em.find(CodigoNaturezaDespesa.class, 2),
                "modalidadeDespesa", em.find(CodigoModalidadeDespesa.class, 1),
                "codigoElementoDespesa", em.find(CodigoElementoDespesa.class, 39),
                "classificacao", "33903900", "valorOrcado", 1000);
        // An update of 100 on the allocation of 1000 gives the 1100.00 updated total expected from
        // getDemAtualizacaoOrcamentaria.
        salva(new AtualizacaoOrcamentaria(), "ano", 2020, "dotacao", dotacao, "valor", 100,
                "tipoAlteracaoOrcamentaria", em.find(TipoAlteracaoOrcamentaria.class, (short) 1));
        // A commitment of 300 against the allocation; the 700.00 in the expected execution row
        // equals 1000 minus this 300.
        Empenho empenho = salva(new Empenho(), "ano", 2020, "numeroEmpenho", "E0001", "dataEmpenho", new Date(),
                "valorEmpenho", 300, "historico", "Serviço", "dotacao", dotacao,
                "codigoElementoDespesaEmpenho", dotacao.getCodigoElementoDespesa(),
                "tipoModalidadeLicitacao", em.find(TipoModalidadeLicitacao.class, (short) 1),
                "tipoEmpenho", em.find(TipoEmpenho.class, (short) 1),
                "fornecedor", salva(new Fornecedor(), "nome", "Fornecedor Exemplo", "cpfCnpj", "12345678901",
                        "municipio", "Recife", "codigoUF", em.find(CodigoUF.class, 1),
                        "tipoCredor", em.find(TipoCredor.class, (short) 1)));
        // 200 of the 300 committed is liquidated, and that 200.00 appears in the commitment and
        // execution rows.
        salva(new Liquidacao(), "empenho", empenho, "numeroLiquidacao", 1, "dataLiquidacao", new Date(),
                "valorLiquidacao", 200, "historico", "Liquidação",
                "relacionamentoFonteRecurso", dotacao.getRelacionamentoFonteRecurso());
        RelacionamentoReceitaOrcamentaria receita = salva(new RelacionamentoReceitaOrcamentaria(),
                "numeroReceitaOrcamentariaUG", "11125001", "descricaoReceitaOrcamentariaUG", "IPTU",
                "codigoReceitaOrcamentaria", em.find(CodigoReceitaOrcamentaria.class, 101));
        // The forecast of 5000 and the collection of 400 on the same revenue relationship give the
        // 5000.00 and 400.00 in the revenue rows.
        salva(new PrevisaoReceita(), "relacionamentoReceitaOrcamentaria", receita, "valorPrevisto", 5000);
        salva(new ReceitaOrcamentaria(), "relacionamentoReceitaOrcamentaria", receita, "valorLancamento", 400,
                "tipoReceitaLancada", em.find(TipoReceitaLancada.class, (short) 1));
        // The commit writes the rows so that the native SQL, which reads the tables directly, can
        // see them.
        em.getTransaction().commit();

        // TreeMap keeps the keys sorted, so the result text has a stable order and failures are
        // listed by name. Keys take the form ClassName.member.
        Map<String, String> consultas = new TreeMap<String, String>();
        for (Class<?> classe : new Class<?>[]{ConsultaRelatorio.class, ConsultaRelatorioDerby.class}) {
            for (Field campo : classe.getDeclaredFields()) {
                // Public fields are read statically with get(null) and cast to String, and then
                // their month and year placeholders are filled.
                if (Modifier.isPublic(campo.getModifiers())) {
                    consultas.put(classe.getSimpleName() + "." + campo.getName(), ((String) campo.get(null))
                            .replace("__MES_ATUAL__", MES).replace("__ANO_ATUAL__", ANO));
                }
            }
            for (Method metodo : classe.getDeclaredMethods()) {
                if (Modifier.isPublic(metodo.getModifiers())) {
                    // Every public method is called statically with two Strings.
                    // getRelatorioFornecedor gets "recife" and "1" instead of month and year.
                    boolean fornecedor = metodo.getName().equals("getRelatorioFornecedor");
                    consultas.put(classe.getSimpleName() + "." + metodo.getName(), (String) metodo.invoke(null,
                            fornecedor ? "recife" : MES, fornecedor ? "1" : ANO));
                }
            }
        }
        Map<String, String> resultados = new TreeMap<String, String>();
        List<String> falhas = new ArrayList<String>();
        for (Map.Entry<String, String> consulta : consultas.entrySet()) {
            // A failing query is recorded instead of stopping the loop, so one assertion reports
            // every broken query together.
            try {
                resultados.put(consulta.getKey(), Arrays.deepToString(
                        em.createNativeQuery(consulta.getValue()).getResultList().toArray()));
            } catch (RuntimeException e) {
                // The innermost cause carries the database's own error message rather than the JPA
                // wrapper's.
                Throwable causa = e;
                while (causa.getCause() != null) {
                    causa = causa.getCause();
                }
                falhas.add(consulta.getKey() + ": " + causa.getMessage());
            }
        }
        // Comparing against "[]" puts the full list of failures into the assertion message.
        assertEquals("[]", falhas.toString());
        // texto is the whole map rendered as {key=value, ...}. This local ug shadows the field and
        // holds the UG description that starts many rows. The prefix "11125001, " is 10 characters
        // long, so iptu.substring(10) keeps only the description.
        String texto = resultados.toString(), ug = "Prefeitura Municipal de Exemplo, ", iptu = "11125001, Imposto sobre a "
                + "Propriedade Predial e Territorial Urbana, ", elemento = "Outros Serviços de Terceiros - Pessoa Jurídica, ";
        // Expected lines leave out the class prefix, so each matches whichever class defines that
        // name. Some lines stop mid-row so only their leading columns are checked, and the
        // supplier line has no key and matches the end of that row.
        for (String linha : new String[]{
            "RELATORIO_UNIDADE_ORCAMENTARIA=[[0201, Secretaria de Obras, " + ug + "1, 2020]]",
            "RELATORIO_PROGRAMA=[[" + ug + "Gestão, 0001, 1, 2020]]",
            "RELATORIO_ACAO=[[" + ug + "2020, Manutenção, 1, 2001]]",
            "CODIGO_RECEITA_ORCAMENTARIA=[[" + ug + "1, 2020, " + iptu + "11125001, IPTU]]",
            "RELATORIO_QDD=[[0201, Secretaria de Obras, 123001, " + ug + "2020, 1, 4, 122, 0001, 2001, Manutenção, 3, 3, 90, 39, "
                + elemento + "1000.00]]",
            "getDemAtualizacaoOrcamentaria=[[" + ug + "1, 2020, 1, 0201, Secretaria de Obras, 100.00, 0.00, 0.00, 0.00, 300.00, "
                + "1000.00, null, 1100.00]]",
            "getDemonDespesaEmpenhadaPagaNoMes=[[1, 2020, " + ug + "33903900, " + elemento + "0201, Secretaria de Obras, 1, 1, "
                + "300.00, 0.00, 0.00, 0.00, 0.00, 0.00]]",
            "getDemonExecucaoDaDespesaOrcamentaria=[[1, 33903900, 1000.00, " + ug + "1, 2020, 0201, 4, 122, 0001, 2001, 39, "
                + "700.00, 1000.00, 100.00, 0.00, 300.00, 300.00, 0.00, 0.00, 200.00, 200.00, ",
            "getRecArrecadadaDespEmpenhada=[[11, Receita Tributária, 400.00, 11, 400.00]]",
            "getReceitaOrcamentaria=[[" + ug + "11125001, IPTU, 5000.00, 400.00, 0.00, 400.00, 0.00]]",
            "getRelacaoDeEmpenhos=[[E0001, " + ug + "1, 2020, 33903900, 300.00, 0.00, 0.00, 0.00, 0.00, 0.00, 200.00, 0.00, "
                + "0201, 4, 122, 0001, 2001]]",
            "[12345678901, Fornecedor Exemplo, Pernambuco, Recife, null, null]]",
            // resumo da remessa: receita, empenhado, liquidado, previsão, despesa fixada (sem a função 99) e acréscimos
            "getResumoReceita=[[400.00, 0.00, 0.00, 300.00, 0.00, 0.00, 200.00, 0.00, 0.00, 0.00, 0.00, 5000.00, 0.00, 1000.00, "
                + "0.00, 100.00, ",
            "RELATORIO_RECEITA_PREVISTA=[[" + ug + "1, 2020, 11, " + iptu + "Receitas Tributárias, 5000.00]]",
            "getReceitaArrecadada=[[" + ug + "1, 2020, 11, " + iptu.substring(10) + "Receita Tributária, 11125001, 400.00]]"}) {
            // The message includes the whole result text so a mismatch shows what the queries
            // actually returned.
            assertTrue(linha + "\n" + texto, texto.contains(linha));
        }

        // outro mês, outro ano e outra UG: fevereiro tem receita e pagamento; janeiro de 2019 tem receita; o empenho tem
        // dois estornos de liquidação; a segunda UG arrecada no mesmo código e só a primeira estorna
        em.getTransaction().begin();
        // Later calls to salva override the default month or year, placing these revenues in
        // February 2020 and in 2019.
        salva(new ReceitaOrcamentaria(), "relacionamentoReceitaOrcamentaria", receita, "valorLancamento", 50,
                "mesReferencia", 2, "tipoReceitaLancada", em.find(TipoReceitaLancada.class, (short) 1));
        salva(new ReceitaOrcamentaria(), "relacionamentoReceitaOrcamentaria", receita, "valorLancamento", 1000,
                "anoReferencia", 2019, "tipoReceitaLancada", em.find(TipoReceitaLancada.class, (short) 1));
        // A payment of 120 in February gives the two 120.00 columns expected from the month-2
        // paid-by-source query.
        salva(new ItemPagamento(), "mesReferencia", 2, "valorPagamento", 120,
                "relacionamentoFonteRecurso", dotacao.getRelacionamentoFonteRecurso(), "pagamento", salva(new Pagamento(),
                        "mesReferencia", 2, "empenho", empenho, "numeroParcela", "0000001", "dataPagamento", new Date()));
        // Two liquidation reversals of 25 each; the 50.00 column in the later commitment list is
        // their sum.
        for (int estorno = 1; estorno <= 2; estorno++) {
            salva(new LiquidacaoEstorno(), "empenho", empenho, "numeroEstorno", estorno, "dataEstorno", new Date(),
                    "valorEstorno", 25, "descricao", "Estorno");
        }
        // While the field points at the new UG, salva assigns that UG to the records that follow.
        this.ug = salva(new UnidadeGestora(), "codigoUG", "123003", "descricao", "Fundo Municipal de Exemplo",
                "mesInicial", 1, "anoInicial", 2020);
        // The second UG's relationship reuses the first one's revenue code, so both UGs'
        // collections fall under group 11.
        salva(new ReceitaOrcamentaria(), "valorLancamento", 600, "tipoReceitaLancada", em.find(TipoReceitaLancada.class, (short) 1),
                "relacionamentoReceitaOrcamentaria", salva(new RelacionamentoReceitaOrcamentaria(), "numeroReceitaOrcamentariaUG",
                        "11125002", "descricaoReceitaOrcamentariaUG", "IPTU", "codigoReceitaOrcamentaria", receita.getCodigoReceitaOrcamentaria()));
        // The field is set back to the logged-in UG, found again through em, before the last
        // revenue is saved.
        this.ug = em.find(UnidadeGestora.class, Principal.unidadeGestora.getIdUnidadeGestora());
        // Type 2 of this collection reverses revenue in the first UG only; the 300.00 expected for
        // that UG equals 400 minus this 100.
        salva(new ReceitaOrcamentaria(), "relacionamentoReceitaOrcamentaria", receita, "valorLancamento", 100,
                "tipoReceitaLancada", em.find(TipoReceitaLancada.class, (short) 2));
        em.getTransaction().commit();
        // Both classes' variants of this query must give the same row.
        String receitaMes2 = "[[11, Receita Tributária, 50.00, 11, 1150.00]]";
        assertEquals(receitaMes2, consulta(ConsultaRelatorio.getRecArrecadadaDespEmpenhada("2", ANO)));
        assertEquals(receitaMes2, consulta(ConsultaRelatorioDerby.getReceitaArrecadadaDespEmpenhada("2", ANO)));
        String paga = consulta(ConsultaRelatorio.getDemonstrativoDespesaPagaFonteRecurso("2", ANO));
        // Only the start of the row and its last two columns are fixed; .* skips the columns in
        // between.
        assertTrue(paga, paga.matches("\\[\\[" + ug + "1, 2020, .*, 120.00, 120.00]]"));
        assertEquals("[[E0001, " + ug + "1, 2020, 33903900, 300.00, 0.00, 0.00, 0.00, 0.00, 0.00, 200.00, 50.00, 0201, 4, 122, 0001, 2001]]",
                consulta(ConsultaRelatorio.getRelacaoDeEmpenhos(MES, ANO)));
        String resumo = consulta(ConsultaRelatorio.getResumoReceita(MES, ANO));
        assertTrue(resumo, resumo.startsWith("[[900.00, 0.00, 0.00, 300.00, 0.00, 0.00, 200.00, 50.00, "));
        String arrecadada = consulta(ConsultaRelatorioDerby.getReceitaArrecadada(MES, ANO));
        assertTrue(arrecadada, arrecadada.contains(ug + "1, 2020, 11, " + iptu.substring(10) + "Receita Tributária, 11125001, 300.00]")
                && arrecadada.contains("[Fundo Municipal de Exemplo, 1, 2020, 11, " + iptu.substring(10) + "Receita Tributária, 11125001, 600.00]"));
    }

    /**
     * Renders rows in the same format as the bulk loop, so expected strings compare the same way.
     */
    private String consulta(String sql) {
        return Arrays.deepToString(em.createNativeQuery(sql).getResultList().toArray());
    }

    /** Preenche as propriedades dadas (e ano, mês e UG de referência, se a entidade os tiver) e persiste. */
    private <T> T salva(T entidade, Object... valores) throws Exception {
        // Defaults are applied first and the given values second, so a given property such as
        // mesReferencia overrides its default.
        Object[] padrao = {"anoReferencia", 2020, "mesReferencia", 1, "unidadeGestora", ug};
        for (Object[] pares : new Object[][]{padrao, valores}) {
            for (int i = 0; i < pares.length; i += 2) {
                // The setter name comes from the property name, for example "valorLancamento"
                // gives "setValorLancamento".
                String nome = "set" + Character.toUpperCase(((String) pares[i]).charAt(0)) + ((String) pares[i]).substring(1);
                boolean achou = false;
                for (Method metodo : entidade.getClass().getMethods()) {
                    // Every public one-argument method with that name is invoked, so overloaded
                    // setters all receive the value.
                    if (metodo.getName().equals(nome) && metodo.getParameterTypes().length == 1) {
                        metodo.invoke(entidade, converte(pares[i + 1], metodo.getParameterTypes()[0]));
                        achou = true;
                    }
                }
                // A missing setter is an error only for explicit values; defaults the entity
                // lacks, such as unidadeGestora on a UnidadeGestora, are skipped.
                if (!achou && pares == valores) {
                    throw new NoSuchMethodException(nome);
                }
            }
        }
        // persist only schedules the insert, and the row reaches the database at commit.
        em.persist(entidade);
        return entidade;
    }

    /**
     * Non-Integer values such as Strings, Dates and entities pass through unchanged. An Integer
     * stays as it is for an Integer parameter, becomes a short for Short, and otherwise becomes a
     * BigDecimal (1000 becomes BigDecimal 1000).
     */
    private static Object converte(Object valor, Class<?> tipo) {
        if (!(valor instanceof Integer) || tipo == Integer.class) {
            return valor;
        }
        return tipo == Short.class ? (Object) ((Integer) valor).shortValue() : new BigDecimal((Integer) valor);
    }
}
