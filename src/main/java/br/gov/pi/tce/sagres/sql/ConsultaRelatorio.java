/*
 * Builds the SQL text for a set of accounting reports over tables in the TCE schema. Queries with
 * no parameters are kept as string constants. The others come from static methods that take the
 * reference month and year as strings, or a city and a state key for suppliers, and splice them
 * into the query by concatenation. The month and year builders pass both arguments through numero
 * first, so they are checked before any text is built; the supplier query checks its state key the
 * same way and escapes quotes in the city. No state is kept: running the returned SQL and reading
 * its columns by their AS labels is up to the caller.
 */
package br.gov.pi.tce.sagres.sql;

/**
 * Every member is static and every constant is a final String, so concurrent callers share nothing
 * that changes. The AS labels are the names under which a result set exposes each column, so
 * renaming a label changes what any reader of that result sees. Several queries reuse the labels
 * UGESTORA_DE_UGESTORA and UGESTORA_DT_* for the unit description and period even when the value
 * comes from another table.
 */
public class ConsultaRelatorio {
    
    /**
     * Lists budget units with the description of their administering managing unit. The LEFT JOIN
     * keeps a budget unit whose ID_UGESTORAADM has no UGESTORA match and returns null in
     * UGESTORA_DE_UGESTORA. The month and year are read from UNIDADEORCAMENTARIA even though they
     * are labelled UGESTORA_DT_*. There is no WHERE or ORDER BY, so rows from every period come
     * back. The text ends right after the join condition with no trailing space, so any clause
     * concatenated onto it must start with a space.
     */
    public static final String RELATORIO_UNIDADE_ORCAMENTARIA = "SELECT "
            + "UNIDADEORCAMENTARIA.NU_UNORCAMENTARIA AS UNIDADEORCAMENTARIA_NU_UNORCAMENTARIA, "
            + "UNIDADEORCAMENTARIA.DE_UORCAMENTARIA AS UNIDADEORCAMENTARIA_DE_UORCAMENTARIA, "
            + "UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, "
            + "UNIDADEORCAMENTARIA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, "
            + "UNIDADEORCAMENTARIA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA "
            + "FROM TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA "
            + "left JOIN TCE.UGESTORA UGESTORA ON UGESTORA.ID_UGESTORA = UNIDADEORCAMENTARIA.ID_UGESTORAADM";
    
    /**
     * Lists programs with the managing unit that owns them. Because the join is INNER, a program
     * whose ID_UGESTORA has no UGESTORA row is dropped, and so is a managing unit with no program.
     * Both sides must match to produce a row. Month and year are read from PROGRAMA, not from
     * UGESTORA. Like the other constants it has no period filter and no ordering. It ends without
     * a trailing space, so anything appended needs a leading space or it runs into
     * PROGRAMA.ID_UGESTORA.
     */
    public static final String RELATORIO_PROGRAMA = "SELECT UGESTORA.DE_UGESTORA AS DESCRICAO_UNIDADE, "
            + "PROGRAMA.DE_PROGRAMA AS DESCRICAO_PROGRAMA, PROGRAMA.NU_PROGRAMA AS NUMERO_PROGRAMA,"
            + " PROGRAMA.DT_MESREFERENCIA AS MES_REFERENCIA, PROGRAMA.DT_ANOREFERENCIA AS ANO_REFERENCIA"
            + " FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.PROGRAMA PROGRAMA"
            + " ON UGESTORA.ID_UGESTORA = PROGRAMA.ID_UGESTORA";
    
    /**
     * Same shape as RELATORIO_PROGRAMA but over ACAO: one row per action whose ID_UGESTORA matches
     * a managing unit. The action number is exposed as CODIGO, and the period is read from ACAO.
     * Unlike RELATORIO_PROGRAMA, this text ends with a space, so a WHERE or ORDER BY can be
     * concatenated directly. The column order differs from the program query, with the year before
     * the description, which matters only to readers that fetch by position rather than by label.
     */
    public static final String RELATORIO_ACAO = "SELECT UGESTORA.DE_UGESTORA AS DESCRICAO_UNIDADE_GESTORA, ACAO.DT_ANOREFERENCIA AS ANO_REFERENCIA,"
            + " ACAO.DE_ACAO AS DESCRICAO_ACAO, ACAO.DT_MESREFERENCIA AS MES_REFERENCIA, ACAO.NU_ACAO AS CODIGO"
            + " FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.ACAO ACAO"
            + " ON UGESTORA.ID_UGESTORA = ACAO.ID_UGESTORA ";
    
    /**
     * Lists bank accounts with the bank number and the administering unit. The chain runs from
     * CODIGO_BANCO to CADASTROCONTA by ID_BANCO, then to UGESTORAADM by ID_UGESTORAADM. All joins
     * are INNER, so an account appears only when both its bank and its administering unit resolve.
     * The column labelled UGESTORA_DE_UGESTORA is filled from UGESTORAADM.DE_CODUGESTORAADM, not
     * from UGESTORA. The period columns come from CADASTROCONTA, so an account registered in
     * several months appears once per month.
     */
    public static final String CONTAS_BANCARIAS = "SELECT UGESTORAADM.DE_CODUGESTORAADM AS UGESTORA_DE_UGESTORA, "
            + "CADASTROCONTA.NU_AGENCIA AS CADASTROCONTA_NU_AGENCIA, CADASTROCONTA.NU_CONTA AS CADASTROCONTA_NU_CONTA, "
            + "CODIGO_BANCO.NU_BANCO AS CODIGO_BANCO_NU_BANCO, CADASTROCONTA.DT_MESREFERENCIA AS CADASTROCONTA_DT_MESREFERENCIA,"
            + " CADASTROCONTA.DT_ANOREFERENCIA AS CADASTROCONTA_DT_ANOREFERENCIA, "
            + "CADASTROCONTA.DE_CONTA AS CADASTROCONTA_DE_CONTA FROM TCE.CODIGO_BANCO CODIGO_BANCO "
            + "INNER JOIN TCE.CADASTROCONTA CADASTROCONTA ON CODIGO_BANCO.ID_BANCO = CADASTROCONTA.ID_BANCO "
            + "INNER JOIN TCE.UGESTORAADM UGESTORAADM ON CADASTROCONTA.ID_UGESTORAADM = UGESTORAADM.ID_UGESTORAADM";
    
    /**
     * Maps each managing unit's own budget revenue codes to the TCE revenue code they are linked
     * to. The unit's own code and description are exposed as CODIGO_UG and DESCRICAO_CODIGO_UG,
     * read from RELACIONAMENTORECEITAORCAMENTARIA. Both joins are INNER, so a relationship row
     * without a managing unit or without a TCE code produces nothing. The period labelled
     * UGESTORA_DT_* comes from the relationship row, so a code mapped in several months yields one
     * row per month. No filter or ordering is applied.
     */
    public static final String CODIGO_RECEITA_ORCAMENTARIA = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, "
            + "RELACIONAMENTORECEITAORCAMENTARIA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, RELACIONAMENTORECEITAORCAMENTARIA.DT_ANOREFERENCIA "
            + "AS UGESTORA_DT_ANOREFERENCIA, CODIGO_RECEITAORCAMENTARIA.NU_RECEITAORCTCE AS CODIGO_RECEITAORCAMENTARIA_NU_RECEITAORCTCE, "
            + "CODIGO_RECEITAORCAMENTARIA.DE_RECEITAORCTCE AS CODIGO_RECEITAORCAMENTARIA_DE_RECEITAORCTCE, "
            + "RELACIONAMENTORECEITAORCAMENTARIA.NU_RECORCAMENTARIAUG AS CODIGO_UG, RELACIONAMENTORECEITAORCAMENTARIA.DE_RECEITAORCUG "
            + "AS DESCRICAO_CODIGO_UG FROM TCE.UGESTORA UGESTORA "
            + "INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RELACIONAMENTORECEITAORCAMENTARIA "
            + "ON UGESTORA.ID_UGESTORA = RELACIONAMENTORECEITAORCAMENTARIA.ID_UGESTORA "
            + "INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CODIGO_RECEITAORCAMENTARIA "
            + "ON RELACIONAMENTORECEITAORCAMENTARIA.ID_CODRECORCAMENTARIA = CODIGO_RECEITAORCAMENTARIA.ID_CODRECORCAMENTARIA";
    
    /**
     * Extra-budgetary counterpart of CODIGO_RECEITA_ORCAMENTARIA. It starts from
     * CODIGO_RECEITAEXTRA and reaches the managing unit through RELACIONAMENTORECEITAEXTRA, with
     * INNER JOINs throughout. Only the TCE item number and description are returned, not a
     * unit-specific code. The period again comes from the relationship row, so a TCE item linked
     * in several months or by several units repeats. The trailing space lets a WHERE or ORDER BY
     * be appended directly.
     */
    public static final String CODIGO_RECEITA_EXTRA_ORCAMENTARIA = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, "
            + "RELACIONAMENTORECEITAEXTRA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, "
            + "RELACIONAMENTORECEITAEXTRA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
            + "CODIGO_RECEITAEXTRA.NU_ITEMRECEITAEXTRATCE AS CODIGO_RECEITAEXTRA_NU_ITEMRECEITAEXTRATCE, "
            + "CODIGO_RECEITAEXTRA.DE_ITEMRECEITAEXTRATCE AS CODIGO_RECEITAEXTRA_DE_ITEMRECEITAEXTRATCE "
            + "FROM TCE.CODIGO_RECEITAEXTRA CODIGO_RECEITAEXTRA INNER JOIN TCE.RELACIONAMENTORECEITAEXTRA RELACIONAMENTORECEITAEXTRA "
            + "ON CODIGO_RECEITAEXTRA.ID_CODRECEITAEXTRA = RELACIONAMENTORECEITAEXTRA.ID_CODRECEITAEXTRA "
            + "INNER JOIN TCE.UGESTORA UGESTORA ON RELACIONAMENTORECEITAEXTRA.ID_UGESTORA = UGESTORA.ID_UGESTORA ";
    
    /**
     * Paid expense per resource source type and managing unit. The tokens __MES_ATUAL__ (three
     * occurrences) and __ANO_ATUAL__ (two) are not SQL values, and nothing in this class replaces
     * them, so whoever runs this text has to put numbers in every occurrence first. Subquery sp
     * unites payment totals per empenho and month with negated reversal totals, over months 1 to
     * the current month of the current year. Example with current month 3: a payment of 100 in
     * month 2, plus a payment of 50 and a reversal of 20 in month 3, gives desp_paga_ate_mes 130
     * and desp_paga_no_mes 30.
     */
    public static final String DEMONSTRATIVO_DESPESA_PAGA_FONTE_RECURSO = " SELECT UGESTORA.\"DE_UGESTORA\" AS UGESTORA_DE_UGESTORA," 
                                                                           +"        UGESTORA.\"DT_MESREFERENCIA\" AS UGESTORA_DT_MESREFERENCIA," 
                                                                           +"        UGESTORA.\"DT_ANOREFERENCIA\" AS UGESTORA_DT_ANOREFERENCIA," 
                                                                           +"        TIPO_FONTERECURSOORCAMENTARIA.\"NU_TIPOFONTERECURSOORC\" AS TIPO_FONTERECURSOORCAMENTARIA_NU_TIPOFONTERECURSOORC," 
                                                                           +"        TIPO_FONTERECURSOORCAMENTARIA.\"DE_TIPOFONTERECURSOORC\" AS TIPO_FONTERECURSOORCAMENTARIA_DE_TIPOFONTERECURSOORC," 
                                                                           +"        sum((case when (sp.VL_PAGAMENTO) is null then 0.0 else sp.VL_PAGAMENTO end)) as desp_paga_ate_mes," 
                                                                           +"        sum((case when sp.\"DT_MESREFERENCIA\" = __MES_ATUAL__ then (case when (sp.VL_PAGAMENTO) is null then 0.0 else sp.VL_PAGAMENTO end) else 0.0 end)) desp_paga_no_mes" 
                                                                           +"        FROM \"TCE\".\"TIPO_FONTERECURSOORCAMENTARIA\" TIPO_FONTERECURSOORCAMENTARIA" 
                                                                           +"        LEFT JOIN \"TCE\".\"EMPENHO\" EMPENHO ON TIPO_FONTERECURSOORCAMENTARIA.\"ID_TIPOFONTERECURSOORC\" = EMPENHO.\"ID_FONTERECURSO\"" 
                                                                           +"        left join (select ssp.ID_EMPENHOS as ID_EMPENHO,"  
                                                                           +"                          ssp.DT_MESREFERENCIA as DT_MESREFERENCIA,"  
                                                                           +"                          sum((case when ssp.VL_PAGAMENTO is null then 0.0 else ssp.VL_PAGAMENTO end)) as VL_PAGAMENTO "  
                                                                           +"                            from tce.PAGAMENTO ssp "  
                                                                           +"                            where ssp.\"DT_ANOREFERENCIA\" = __ANO_ATUAL__ "  
                                                                           +"                            AND ssp.\"DT_MESREFERENCIA\" >= 1 " 
                                                                           +"                            AND ssp.\"DT_MESREFERENCIA\" <= __MES_ATUAL__ "  
                                                                           +"                            group by ssp.ID_EMPENHOS, ssp.DT_MESREFERENCIA "  
                                                                           +"                    union "  
                                                                           +"                    select sspe.ID_EMPENHO as ID_EMPENHO,"  
                                                                           +"                           sspe.DT_MESREFERENCIA as DT_MESREFERENCIA," 
                                                                           +"                       sum((case when sspe.VL_ESTORNOPAGAMENTO is null then 0.0 else (sspe.VL_ESTORNOPAGAMENTO*(-1)) end)) as VL_PAGAMENTO " 
                                                                           +"                    from tce.PAGAMENTOESTORNO sspe "   
                                                                           +"                    where sspe.\"DT_ANOREFERENCIA\" = __ANO_ATUAL__ "
                                                                           +"                    AND sspe.\"DT_MESREFERENCIA\" >= 1 " 
                                                                           +"                    AND sspe.\"DT_MESREFERENCIA\" <= __MES_ATUAL__ "                               
                                                                           +"                    group by sspe.ID_EMPENHO, sspe.DT_MESREFERENCIA ) as sp on EMPENHO.ID_EMPENHOs = sp.ID_EMPENHO "  
                                                                           +"        LEFT JOIN \"TCE\".\"UGESTORA\" UGESTORA ON Empenho.\"ID_UGESTORA\" = UGESTORA.\"ID_UGESTORA\""
                                                                           +"        GROUP BY UGESTORA.\"DE_UGESTORA\","
                                                                           +"        UGESTORA.\"DT_MESREFERENCIA\","
                                                                           +"        UGESTORA.\"DT_ANOREFERENCIA\","
                                                                           +"        TIPO_FONTERECURSOORCAMENTARIA.\"NU_TIPOFONTERECURSOORC\","
                                                                           +"        TIPO_FONTERECURSOORCAMENTARIA.\"DE_TIPOFONTERECURSOORC\""; 
    
    /**
     * One row per monthly account balance, with its reconciliation total. Reconciliations with
     * NU_TIPOCONCILIACAO 4 or 5 are subtracted and all others are added. A reconciliation with no
     * type row has NU_TIPOCONCILIACAO null, which fails IN (4,5), so it is added. When a balance
     * has no reconciliation, SUM is null and CONCILIACOES becomes 0.00. Example: +300 of type 1
     * and 120 of type 4 give 180. VL_SALDO is a grouping key, so SALDO_DO_EXTRATO is the raw
     * balance, and balances that are equal in every grouped column merge into one row.
     */
    public static final String SALDO_MENSAL = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, " +
                                            "SALDOMENSAL.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA," +
                                            " SALDOMENSAL.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA," +
                                            " CODIGO_BANCO.NU_BANCO AS CODIGO_BANCO_NU_BANCO," +
                                            " CADASTROCONTA.NU_CONTA AS CADASTROCONTA_NU_CONTA," +
                                            " CADASTROCONTA.DE_CONTA AS CADASTROCONTA_DE_CONTA, " +
                                            "SALDOMENSAL.VL_SALDO AS SALDO_DO_EXTRATO, " +
                                            "(CASE WHEN SUM(CONCILIACAOBANCARIA.VL_CONCILIADO) IS NULL THEN 0.00 ELSE SUM((case when tipo_conciliacao.NU_TIPOCONCILIACAO in (4,5) " +
                                            "then CONCILIACAOBANCARIA.VL_CONCILIADO * -1 ELSE " +
                                            "CONCILIACAOBANCARIA.VL_CONCILIADO end))END) AS " +
                                            "CONCILIACOES FROM TCE.SALDOMENSAL SALDOMENSAL " +
                                            "LEFT JOIN TCE.CONCILIACAOBANCARIA CONCILIACAOBANCARIA ON SALDOMENSAL.ID_SALDOMENSAL = CONCILIACAOBANCARIA.ID_SALDOMENSAL " +
                                            "LEFT JOIN TCE.TIPO_CONCILIACAO TIPO_CONCILIACAO ON CONCILIACAOBANCARIA.ID_TIPOCONCILIACAO = TIPO_CONCILIACAO.ID_TIPOCONCILIACAO " +
                                            "INNER JOIN TCE.UGESTORA UGESTORA ON SALDOMENSAL.ID_UGESTORA = UGESTORA.ID_UGESTORA " +
                                            "LEFT JOIN TCE.CADASTROCONTA CADASTROCONTA ON SALDOMENSAL.ID_CADASTROCONTAS = CADASTROCONTA.ID_CADASTROCONTAS " +
                                            "LEFT JOIN TCE.CODIGO_BANCO CODIGO_BANCO ON CADASTROCONTA.ID_BANCO = CODIGO_BANCO.ID_BANCO " +
                                            "GROUP BY UGESTORA.DE_UGESTORA, SALDOMENSAL.DT_MESREFERENCIA, SALDOMENSAL.DT_ANOREFERENCIA, " +
                                            "CODIGO_BANCO.NU_BANCO, CADASTROCONTA.NU_CONTA, CADASTROCONTA.DE_CONTA, SALDOMENSAL.VL_SALDO ";

    /**
     * Budget detail per dotação. It returns the codes of the budget unit, function, subfunction,
     * program, action, economic category, nature, modality and element, plus the budgeted value
     * vlDotacao. Every lookup except UGESTORA is an inner join, so a dotação lacking any one of
     * those references is left out. A missing managing unit only leaves codUG and descUG null.
     * Aliases here are short and mostly written without AS, and the labels are camelCase rather
     * than the TABLE_COLUMN style used elsewhere. The period comes from DOTACAO, and no filter or
     * order is applied.
     */
    public static final String RELATORIO_QDD = "select uo.NU_UNORCAMENTARIA codUO, uo.DE_UORCAMENTARIA descUO, ug.NU_UGESTORA codUG, ug.DE_UGESTORA descUG," + 
                                                " do.DT_ANOREFERENCIA anoRef, do.DT_MESREFERENCIA mesRef, cf.NU_FUNCAO as funcao, csf.NU_SUBFUNCAO as subfuncao," + 
                                                " pr.NU_PROGRAMA as programa, ac.NU_ACAO as acao, ac.DE_ACAO as descAcao, cce.NU_CATECONOMICA as catEconomica, cnd.NU_NATDESPESA as natDespesa," +  
                                                " cmd.NU_MODALIDADEDESPESA as modDespesa, ced.NU_ELEMENTODESPESA as eleDespesa, ced.DE_ELEMENTO as descEleDespesa, do.VL_ORCADO as vlDotacao" + 
                                                " from tce.UNIDADEORCAMENTARIA uo join tce.DOTACAO do on  uo.ID_UNORCAMENTARIA = do.ID_UNORCAMENTARIA left join tce.UGESTORA ug on  do.ID_UGESTORA = ug.ID_UGESTORA join tce.CODIGO_FUNCAO cf on  do.ID_CODFUNCAO = cf.ID_CODFUNCAO join tce.CODIGO_SUBFUNCAO csf on  do.ID_CODSUBFUNCAO = csf.ID_CODSUBFUNCAO join tce.PROGRAMA pr on  do.ID_PROGRAMA = pr.ID_PROGRAMA join tce.ACAO ac on  do.ID_ACAO = ac.ID_ACAO join tce.CODIGO_CATEGORIAECONOMICA cce on  do.ID_CODCATECONOMICA = cce.ID_CODCATECONOMICA join tce.CODIGO_NATUREZADESPESA cnd on  do.ID_CODNATDESPESA = cnd.ID_CODNATDESPESA join tce.CODIGO_MODALIDADEDESPESA cmd on  do.ID_MODALIDADEDESPESA = cmd.ID_MODALIDADEDESPESA join tce.CODIGO_ELEMENTODESPESA ced on  do.ID_CODELEMENTODESPESA = ced.ID_CODELEMENTODESPESA";

    /**
     * Political agents per managing unit, with their type description, CPF, RG and e-mail. Both
     * joins are INNER, so an agent with no matching unit or no matching type is not returned. The
     * period columns are read from AGENTEPOLITICO, so an agent registered in several months
     * appears once per month. No filter or ordering is applied.
     */
    public static final String RELATORIO_AGENTES_POLITICOS = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, "
            + "AGENTEPOLITICO.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, AGENTEPOLITICO.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
            + "AGENTEPOLITICO.NO_AGENTEPOLITICO AS AGENTEPOLITICO_NO_AGENTEPOLITICO, "
            + "TIPO_AGENTEPOLITICO.DE_TIPOAGENTEPOLITICO AS TIPO_AGENTEPOLITICO_DE_TIPOAGENTEPOLITICO, "
            + "AGENTEPOLITICO.NU_CPF AS AGENTEPOLITICO_NU_CPF, "
            + "AGENTEPOLITICO.NU_RG AS AGENTEPOLITICO_NU_RG, "
            + "AGENTEPOLITICO.NM_EMAIL AS AGENTEPOLITICO_NM_EMAIL "
            + "FROM TCE.UGESTORA UGESTORA INNER JOIN TCE.AGENTEPOLITICO AGENTEPOLITICO "
            + "ON UGESTORA.ID_UGESTORA = AGENTEPOLITICO.ID_UGESTORA INNER JOIN TCE.TIPO_AGENTEPOLITICO TIPO_AGENTEPOLITICO "
            + "ON AGENTEPOLITICO.ID_TIPOAGENTEPOLITICO = TIPO_AGENTEPOLITICO.ID_TIPOAGENTEPOLITICO";
    
    /**
     * Expense authorisers, with the unit, budget unit, agent name, CPF, and the start and end
     * dates of the appointment. ORDENADOR links to AGENTEPOLITICO through ID_AGENTEPOLITICO =
     * ID_AGENTESPOLITICOS, with the plural form on the agent side. The UGESTORA join carries two
     * conditions, so the agent's unit and the authoriser's unit must be the same row. An
     * authoriser whose agent belongs to another unit yields nothing. The budget unit join is INNER
     * too, and the period comes from ORDENADOR.
     */
    public static final String RELATORIO_ORDENADORES_DE_DESPESAS = "SELECT UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA, "
            + "ORDENADOR.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, ORDENADOR.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA, "
            + "UNIDADEORCAMENTARIA.DE_UORCAMENTARIA AS UNIDADEORCAMENTARIA_DE_UORCAMENTARIA, "
            + "AGENTEPOLITICO.NO_AGENTEPOLITICO AS AGENTEPOLITICO_NO_AGENTEPOLITICO, "
            + "ORDENADOR.DT_INICIO AS ORDENADOR_DT_INICIO, ORDENADOR.DT_FINAL AS ORDENADOR_DT_FINAL, "
            + "AGENTEPOLITICO.NU_CPF AS AGENTEPOLITICO_NU_CPF "
            + "FROM TCE.AGENTEPOLITICO AGENTEPOLITICO INNER JOIN TCE.ORDENADOR ORDENADOR "
            + "ON AGENTEPOLITICO.ID_AGENTESPOLITICOS = ORDENADOR.ID_AGENTEPOLITICO "
            + "INNER JOIN TCE.UGESTORA UGESTORA ON AGENTEPOLITICO.ID_UGESTORA = UGESTORA.ID_UGESTORA "
            + "AND UGESTORA.ID_UGESTORA = ORDENADOR.ID_UGESTORA "
            + "INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON ORDENADOR.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA";
    
    /**
     * Normalises a month, year or key before it is pasted into SQL. A null argument is returned
     * unchanged. Otherwise surrounding whitespace is trimmed, and the rest must be one or more
     * ASCII digits. Examples: " 07 " returns "07" and "2019" returns "2019". Each of "", "   ",
     * "-1", "3.0" and "7a" throws IllegalArgumentException with the untrimmed input in the
     * message. No range is checked, so "0" or "13" as a month pass, and so do leading zeros; SQL
     * reads "07" as the number 7.
     */
    private static String numero(String valor) {
        // Null is passed back rather than rejected. The builders then concatenate it, and Java
        // string concatenation writes the four letters null into the SQL. There, comparisons such
        // as = null or <= null evaluate to unknown and match no row.
        if (valor == null) {
            return null;
        }
        // Trimming comes before the digit test, so padding around a number is accepted, and the
        // returned text carries no spaces into the SQL. The caller's String itself is not changed,
        // because Java Strings are immutable.
        String texto = valor.trim();
        // String.matches anchors the pattern to the whole text, so "12; x" fails even though it
        // starts with digits. The + requires at least one digit, so an empty or all-blank input
        // throws here rather than returning an empty string.
        if (!texto.matches("\\d+")) {
            throw new IllegalArgumentException("Valor numérico inválido: " + valor);
        }
        // The trimmed text is returned, not the argument as given. Callers that reassign their
        // parameter from this result therefore splice only the digits.
        return texto;
    }
    
    //GET RELACAO DE EMPENHOS
    public static String getRelacaoDeEmpenhos(String mes, String ano){
        // Lists each empenho registered in the given month and year, with that month's totals for
        // reinforcements, reversals, payments, retentions, payment reversals, liquidations and
        // liquidation reversals. Validation runs before any query text is built. An invalid mes
        // throws before ano is looked at. The parameters are reassigned, so every later
        // concatenation uses the trimmed digits. Both values are spliced many times: once into
        // each movement subquery and once into the outer WHERE.
        mes = numero(mes);
        // ano is spliced next to mes in every subquery and in the outer WHERE. Each per-month
        // total is therefore bounded by both values, so movements from the same month of another
        // year are left out.
        ano = numero(ano);
        // The query starts from UGESTORA with LEFT JOINs, but the closing WHERE tests the empenho
        // month and year. Null fails those tests, so only units with an empenho in the period
        // remain. Each amount comes from a subquery already grouped by empenho, so joining it adds
        // at most one row per empenho. Missing amounts become 0.00 through the CASE wrappers.
        // Example: an empenho of 100 with payment items of 30 and 20 in the month gives
        // EMPENHO_VL_EMPENHO 100 and PAGAMENTO_VL_PAGAMENTO 50. Rows are ordered by budget unit
        // number.
        return "\n" +
                "SELECT empenho.nu_empenho                    AS EMPENHO_NU_EMPENHO, \n" +
                "       ugestora.de_ugestora                  AS UGESTORA_DESCRICAO, \n" +
                "       empenho.dt_mesreferencia              AS MES_REFERENCIA, \n" +
                "       empenho.dt_anoreferencia              AS ANO_REFERENCIA, \n" +
                "       dotacao.nu_classificacao              AS CODIGO_ELEMENTODESPESA_NU_ELEMENTODESPESA, \n" +
                "       CASE \n" +
                "         WHEN Sum(empenho.vl_empenho) IS NULL THEN 0.00 \n" +
                "         ELSE Sum(empenho.vl_empenho) \n" +
                "       END                                   AS EMPENHO_VL_EMPENHO, \n" +
                "       CASE \n" +
                "         WHEN Sum(empenhoreforco.vl_reforco) IS NULL THEN 0.00 \n" +
                "         ELSE Sum(empenhoreforco.vl_reforco) \n" +
                "       END                                   AS EMPENHOREFORCO_VL_EMPENHOREFORCO, \n" +
                "       CASE \n" +
                "         WHEN ( EMPENHOESTORNO.vl_estorno ) IS NULL THEN 0.00 \n" +
                "         ELSE ( EMPENHOESTORNO.vl_estorno ) \n" +
                "       END                                   AS EMPENHO_ESTORNO, \n" +
                "       CASE \n" +
                "         WHEN ( PAGAMENTO.vl_pagamento ) IS NULL THEN 0.00 \n" +
                "         ELSE ( PAGAMENTO.vl_pagamento ) \n" +
                "       END                                   AS PAGAMENTO_VL_PAGAMENTO, \n" +
                "       CASE \n" +
                "         WHEN ( RETENCAO.vl_retencao ) IS NULL THEN 0.00 \n" +
                "         ELSE ( RETENCAO.vl_retencao ) \n" +
                "       END                                   AS RETENCAO_VL_RETENCAO, \n" +
                "       CASE \n" +
                "         WHEN ( PAGAMENTOESTORNO.vl_estornopagamento ) IS NULL THEN 0.00 \n" +
                "         ELSE ( PAGAMENTOESTORNO.vl_estornopagamento ) \n" +
                "       END                                   AS PAGAMENTOESTORNO_VL_ESTORNOPAGAMENTO, \n" +
                "       CASE \n" +
                "         WHEN ( LIQUIDACAO.vl_liquida ) IS NULL THEN 0.00 \n" +
                "         ELSE ( LIQUIDACAO.vl_liquida ) \n" +
                "       END                                   AS LIQUIDACAO_VL_LIQUIDACAO, \n" +
                "       CASE \n" +
                "         WHEN ( ESTORNOLIQUIDACAO.vl_estornoliquida ) IS NULL THEN 0.00 \n" +
                "         ELSE ( ESTORNOLIQUIDACAO.vl_estornoliquida ) \n" +
                "       END                                   AS ESTORNOLIQUIDACAO_VL_ESTORNOLIQUIDACAO, \n" +                
                "       unidadeorcamentaria.nu_unorcamentaria AS NU_UNORCAMENTARIA, \n" +
                "       codigo_funcao.nu_funcao               AS CODIGO_FUNCAO_NU_FUNCAO, \n" +
                "       codigo_subfuncao.nu_subfuncao         AS CODIGO_SUBFUNCAO_NU_SUBFUNCAO, \n" +
                "       programa.nu_programa                  AS PROGRAMA_NU_PROGRAMA, \n" +
                "       acao.nu_acao                          AS ACAO_NU_ACAO \n" +
                "FROM   tce.ugestora UGESTORA \n" +
                "       LEFT JOIN tce.empenho EMPENHO \n" +
                "              ON ugestora.id_ugestora = empenho.id_ugestora \n" +
                "       LEFT JOIN (SELECT ER.id_empenhos AS ID_EMPENHOS, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN ER.vl_reforco IS NULL THEN 0.0 \n" +
                "                                 ELSE ER.vl_reforco \n" +
                "                               END ))   AS VL_REFORCO \n" +
                "                  FROM   tce.empenhoreforco AS ER \n" +
                "                  WHERE  ER.dt_mesreferencia = "+mes + " \n" +
                "                         AND ER.dt_anoreferencia = "+ano + " \n" +
                "                  GROUP  BY ER.id_empenhos) EMPENHOREFORCO \n" +
                "              ON empenhoreforco.id_empenhos = empenho.id_empenhos \n" +
                "       LEFT JOIN tce.dotacao DOTACAO \n" +
                "              ON dotacao.id_dotacao = empenho.id_dotacao \n" +
                "       LEFT JOIN tce.unidadeorcamentaria UNIDADEORCAMENTARIA \n" +
                "              ON dotacao.id_unorcamentaria = unidadeorcamentaria.id_unorcamentaria \n" +
                "       LEFT JOIN tce.codigo_funcao CODIGO_FUNCAO \n" +
                "              ON dotacao.id_codfuncao = codigo_funcao.id_codfuncao \n" +
                "       LEFT JOIN tce.codigo_subfuncao CODIGO_SUBFUNCAO \n" +
                "              ON dotacao.id_codsubfuncao = codigo_subfuncao.id_codsubfuncao \n" +
                "       LEFT JOIN tce.programa PROGRAMA \n" +
                "              ON dotacao.id_programa = programa.id_programa \n" +
                "       LEFT JOIN tce.acao ACAO \n" +
                "              ON dotacao.id_acao = acao.id_acao \n" +
                "       LEFT JOIN tce.codigo_elementodespesa CODIGO_ELEMENTODESPESA \n" +
                "              ON dotacao.id_codelementodespesa = codigo_elementodespesa.id_codelementodespesa \n" +
                "       LEFT JOIN (SELECT PG.id_empenhos AS ID_EMPENHOS, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN PG_ITEM.vl_pagamento IS NULL THEN 0.0 \n" +
                "                                 ELSE PG_ITEM.vl_pagamento \n" +
                "                               END ))   AS VL_PAGAMENTO \n" +
                "                  FROM   tce.pagamento AS PG \n" +
                "                         INNER JOIN tce.pagamento_item AS PG_ITEM \n" +
                "                                 ON PG.id_pagamentos = PG_ITEM.id_pagamentos \n" +
                "                  WHERE  PG.dt_mesreferencia = "+mes + " \n" +
                "                         AND PG.dt_anoreferencia = "+ano + " \n" +
                "                  GROUP  BY PG.id_empenhos) PAGAMENTO \n" +
                "              ON empenho.id_empenhos = PAGAMENTO.id_empenhos \n" +
                "       LEFT JOIN (SELECT PG.id_empenhos AS ID_EMPENHOS, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN R.vl_retencao IS NULL THEN 0.0 \n" +
                "                                 ELSE R.vl_retencao \n" +
                "                               END ))   AS VL_RETENCAO \n" +
                "                  FROM   tce.pagamento AS PG, \n" +
                "                         tce.retencao AS R \n" +
                "                  WHERE  PG.dt_mesreferencia = "+mes + " \n" +
                "                         AND PG.dt_anoreferencia = "+ano + " \n" +
                "                         AND R.id_pagamentos = PG.id_pagamentos \n" +
                "                  GROUP  BY PG.id_empenhos) RETENCAO \n" +
                "              ON empenho.id_empenhos = RETENCAO.id_empenhos \n" +
                "       LEFT JOIN (SELECT PGE.id_empenho AS ID_EMPENHO, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN PGE.vl_estorno IS NULL THEN 0.0 \n" +
                "                                 ELSE PGE.vl_estorno \n" +
                "                               END ))   AS VL_ESTORNO \n" +
                "                  FROM   tce.empenhoestorno AS PGE \n" +
                "                  WHERE  PGE.dt_mesreferencia = "+mes + " \n" +
                "                         AND PGE.dt_anoreferencia = "+ano + " \n" +
                "                  GROUP  BY PGE.id_empenho) EMPENHOESTORNO \n" +
                "              ON empenho.id_empenhos = EMPENHOESTORNO.id_empenho \n" +
                "       LEFT JOIN (SELECT PGEE.id_empenho AS ID_EMPENHO, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN PGEE.vl_estornopagamento IS NULL THEN 0.0 \n" +
                "                                 ELSE PGEE.vl_estornopagamento \n" +
                "                               END ))    AS VL_ESTORNOPAGAMENTO \n" +
                "                  FROM   tce.pagamentoestorno AS PGEE \n" +
                "                  WHERE  PGEE.dt_mesreferencia = "+mes + " \n" +
                "                         AND PGEE.dt_anoreferencia = "+ano + " \n" +
                "                  GROUP  BY PGEE.id_empenho) PAGAMENTOESTORNO \n" +
                "              ON empenho.id_empenhos = PAGAMENTOESTORNO.id_empenho \n" +
                "              LEFT JOIN (SELECT LI.id_empenhos AS ID_EMPENHO, \n" +
                "                             Sum(( CASE \n" +
                "                                     WHEN LI.vl_liquida IS NULL THEN 0.0 \n" +
                "                                     ELSE LI.vl_liquida \n" +
                "                                   END ))   AS VL_LIQUIDA \n" +
                "                      FROM   tce.Liquidacao AS LI \n" +
                "                      WHERE  LI.dt_mesreferencia = "+mes + " \n" +
                "                             AND LI.dt_anoreferencia = "+ano + " \n" +
                "                      GROUP  BY LI.id_empenhos) LIQUIDACAO \n" +
                "                  ON empenho.id_empenhos = LIQUIDACAO.id_empenho \n" +
                "               LEFT JOIN (SELECT LIE.id_empenho AS ID_EMPENHO, \n" +
                "                             Sum(( CASE \n" +
                "                                     WHEN LIE.vl_estornoliquida IS NULL THEN 0.0 \n" +
                "                                     ELSE LIE.vl_estornoliquida \n" +
                "                                   END ))   AS VL_ESTORNOLIQUIDA \n" +
                "                      FROM   tce.LiquidacaoEstorno AS LIE \n" +
                "                      WHERE  LIE.dt_mesreferencia = "+mes + " \n" +
                "                             AND LIE.dt_anoreferencia = "+ano + " \n" +
                "                      GROUP  BY LIE.id_empenho) ESTORNOLIQUIDACAO \n" +
                "                  ON empenho.id_empenhos = ESTORNOLIQUIDACAO.id_empenho \n" +
                "WHERE  empenho.dt_mesreferencia = "+mes + " \n" +
                "       AND empenho.dt_anoreferencia = "+ano + " \n" +
                "GROUP  BY empenho.nu_empenho, \n" +
                "          ugestora.de_ugestora, \n" +
                "          empenho.dt_mesreferencia, \n" +
                "          empenho.dt_anoreferencia, \n" +
                "          dotacao.nu_classificacao, \n" +
                "          unidadeorcamentaria.nu_unorcamentaria, \n" +
                "          codigo_funcao.nu_funcao, \n" +
                "          codigo_subfuncao.nu_subfuncao, \n" +
                "          programa.nu_programa, \n" +
                "          acao.nu_acao, \n" +
                "          EMPENHOESTORNO.vl_estorno, \n" +
                "          PAGAMENTO.vl_pagamento, \n" +
                "          RETENCAO.vl_retencao, \n" +
                "          PAGAMENTOESTORNO.vl_estornopagamento, \n" +
                "          LIQUIDACAO.vl_liquida, \n" +
                "          ESTORNOLIQUIDACAO.vl_estornoliquida \n" +
                "ORDER  BY unidadeorcamentaria.nu_unorcamentaria ASC ";
    }
    
    //GET RELATORIO DESPESAEMPENHADA PAGA NO MES 
    public static String getDemonDespesaEmpenhadaPagaNoMes(String mes, String ano){
        // Reports committed and paid expense per empenho and dotação for one month. Unlike
        // getRelacaoDeEmpenhos, there is no WHERE on the empenho period, so every empenho linked
        // to a dotação appears. The month test sits inside the SUM, so an empenho from another
        // month is listed with EMPENHO_VL_EMPENHO 0.00. mes is validated here and then used in
        // that SUM condition and in each subquery.
        mes = numero(mes);
        // The year is tested together with the month everywhere it is used, both in the SUM
        // condition and in every subquery. The same month of another year therefore contributes
        // nothing.
        ano = numero(ano);
        // In t1, t2, t3 and the reinforcement subquery, the period test sits in the ON clause of a
        // LEFT JOIN to EMPENHO, not in a WHERE. Movements from other periods keep em null and
        // collapse into a group with a null id. That id equals no em.ID_EMPENHOS in the outer
        // join, so in effect only the month's movements are kept. t4 filters in its WHERE instead.
        // Example: payment items of 80 and 20 plus a payment reversal of 10 in the month give
        // PAGAMENTO_VL_PAGAMENTO 100 and PAGAMENTOESTORNO 10. No net value is computed.
        return "select UGESTORA.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA, \n"
                +"   UGESTORA.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA,\n"
                +"   UGESTORA.DE_UGESTORA AS UGESTORA_DE_UGESTORA,\n"
                +"   dotacao.NU_CLASSIFICACAO as dotacao_nu_classificacao, \n"
                +"   elementoDespesa.DE_ELEMENTO AS CODIGO_ELEMENTODESPESA_DE_ELEMENTO,\n"
                +"   unidadeOrcamentaria.NU_UNORCAMENTARIA AS UNIDADEORCAMENTARIA_NU_UNORCAMENTARIA, \n"
                +"   unidadeOrcamentaria.DE_UORCAMENTARIA AS UNIDADEORCAMENTARIA_DE_UORCAMENTARIA, \n"
                +"   dotacao.ID_DOTACAO as id_dotacao, \n"
                +"   em.ID_EMPENHOS, \n"
                +"   sum (case when (em.DT_MESREFERENCIA = "+ mes +" and em.DT_ANOREFERENCIA = "+ano+") then em.VL_EMPENHO else 0.00 end) AS EMPENHO_VL_EMPENHO, \n"
                +"   (case when t1.valorEstornoEmpenho is null then 0.00 else t1.valorEstornoEmpenho end)AS EMPENHOESTORNO_VL_EMPENHO_ESTORNO, \n"
                +"   (case when t2.valorPagamento is null then 0.00 else t2.valorPagamento end)AS PAGAMENTO_VL_PAGAMENTO, \n"
                +"   (case when t4.valorRetencao is null then 0.00 else t4.valorRetencao end)AS RETENCAO_VL_RETENCAO, \n"
                +"   (case when t3.valorEstornoPagamento is null then 0.00 else t3.valorEstornoPagamento end)AS PAGAMENTOESTORNO, \n"
                +"   (case when EMPENHOREFORCO.valorReforco is null then 0.00 else EMPENHOREFORCO.valorReforco end) AS EMPENHO_REFORCO \n"
                +"from tce.DOTACAO dotacao \n"
                +"   inner join tce.CODIGO_ELEMENTODESPESA elementoDespesa \n"
                +"       on elementoDespesa.ID_CODELEMENTODESPESA = dotacao.ID_CODELEMENTODESPESA \n"
                +"   inner join tce.UNIDADEORCAMENTARIA unidadeOrcamentaria \n"
                +"       on unidadeOrcamentaria.ID_UNORCAMENTARIA = dotacao.ID_UNORCAMENTARIA \n"
                +"   inner join tce.UGESTORA ugestora \n"
                +"       on ugestora.ID_UGESTORA = dotacao.ID_UGESTORA \n"
                +"   inner join tce.EMPENHO em \n"
                +"       on em.ID_DOTACAO=dotacao.ID_DOTACAO \n"
                +"   left join (select sum(ee.VL_ESTORNO) as valorEstornoEmpenho, em.id_empenhos as id_empenhos \n"
                +"            from tce.EMPENHOESTORNO ee \n"
                +"               left join tce.EMPENHO em \n"
                +"                   on em.ID_EMPENHOS=ee.ID_EMPENHO  and "
                    + "ee.DT_MESREFERENCIA = "+mes+" and ee.DT_ANOREFERENCIA = "+ano +"  \n"
                +"            group by em.ID_EMPENHOS) as t1 \n"
                +"       on t1.ID_EMPENHOS=em.ID_EMPENHOS \n"
                +"   left join (select sum(CASE WHEN PG_ITEM.VL_PAGAMENTO IS NULL THEN 0.0 ELSE PG_ITEM.VL_PAGAMENTO END) as valorPagamento, em.id_empenhos as id_empenhos  \n"
                +"               from tce.PAGAMENTO pg \n"
                +"                   INNER JOIN TCE.PAGAMENTO_ITEM AS PG_ITEM \n"
                +"                       ON PG.ID_PAGAMENTOS = PG_ITEM.ID_PAGAMENTOS \n"
                +"                   left join tce.EMPENHO em \n"
                +"                       on em.ID_EMPENHOS=pg.ID_EMPENHOS and pg.DT_MESREFERENCIA = "+mes+" and pg.DT_ANOREFERENCIA = "+ ano+" \n" 
                +"               group by em.ID_EMPENHOS) as t2 \n"
                +"       on t2.ID_EMPENHOS=em.ID_EMPENHOS \n"
                +"   left join (select sum(r.VL_RETENCAO) as valorRetencao, pg.id_empenhos as id_empenhos \n"
                +"               from tce.PAGAMENTO pg, \n"
                +"                   tce.RETENCAO r \n"
                +"               where pg.DT_MESREFERENCIA = "+mes+" and pg.DT_ANOREFERENCIA = "+ano +" and pg.ID_PAGAMENTOS = r.ID_PAGAMENTOS \n" //mes e ano
                +"               group by pg.ID_EMPENHOS) as t4 \n"
                +"       on t4.ID_EMPENHOS=em.ID_EMPENHOS \n"
                +"   left join (select sum(pge.VL_ESTORNOPAGAMENTO) as valorEstornoPagamento, em.id_empenhos as id_empenhos \n"
                +"               from tce.PAGAMENTOESTORNO pge \n"
                +"                   left join tce.EMPENHO em \n"
                +"                       on pge.ID_EMPENHO=em.ID_EMPENHOS and pge.DT_MESREFERENCIA = "+mes+" and pge.DT_ANOREFERENCIA = "+ano+"\n" //mes e ano
                +"               group by em.ID_EMPENHOS) as t3 \n"
                +"       on t3.ID_EMPENHOS=em.ID_EMPENHOS \n"
                +"   left join (select sum(VL_REFORCO) as valorReforco, em.id_empenhos as id_empenhos  \n"
                +"               from tce.EMPENHOREFORCO EMPENHOREFORCO  \n"
                +"                   left join tce.EMPENHO em\n"
                +"                       on em.ID_EMPENHOS=EMPENHOREFORCO.ID_EMPENHOS  and EMPENHOREFORCO.DT_MESREFERENCIA = "+mes+ " and EMPENHOREFORCO.DT_ANOREFERENCIA ="
                + " "+ano+"\n" //mes e ano
                +"               group by em.ID_EMPENHOS) as EMPENHOREFORCO \n"
                +"       on EMPENHOREFORCO.ID_EMPENHOS=em.ID_EMPENHOS \n"
                +" group by UGESTORA.DT_MESREFERENCIA, \n"
                +"   UGESTORA.DT_ANOREFERENCIA, \n"
                +"   UGESTORA.DE_UGESTORA, \n"
                +"   dotacao.NU_CLASSIFICACAO, \n"
                +"   elementoDespesa.DE_ELEMENTO, \n"
                +"   unidadeOrcamentaria.NU_UNORCAMENTARIA, \n"
                +"   unidadeOrcamentaria.DE_UORCAMENTARIA, \n"
                +"   dotacao.ID_DOTACAO, \n"
                +"   em.ID_EMPENHOS, \n"
                +"   t1.valorEstornoEmpenho, \n"
                +"   t2.valorPagamento, \n"
                +"   t3.valorEstornoPagamento, \n"
                +"   t4.valorRetencao, \n"
                +"   EMPENHOREFORCO.valorReforco \n"
                +" order by em.ID_EMPENHOS";
    }
    
    //demonstrativo atualização das dotações orçamentárias
    public static String getDemAtualizacaoOrcamentaria(String mes, String ano){
        // Budget allocation update statement. For each dotação it returns the initial value, the
        // net committed amount, the updated allocation, and the changes accumulated over months 1
        // to mes: supplementary (types 1 to 4), special (6 to 9), extraordinary (10) and
        // cancellation (11). mes is the upper bound of every BETWEEN 1 AND test, so mes 3 covers
        // months 1, 2 and 3. The type numbers are compared with NU_TIPOALTERACAO, not with
        // ID_TIPOALTERACAO.
        mes = numero(mes);
        // ano appears only once, in the final WHERE on the joined ATUALIZACAO_ORCAMENTARIA rows.
        // The SU, ES, EX, AN and EMP subqueries restrict only the month. Their sums are therefore
        // not limited to that year by their own conditions.
        ano = numero(ano);
        // The RIGHT JOIN from UNIDADEORCAMENTARIA keeps dotações without a budget unit. Those rows
        // match no subquery, because the join compares a null UO.ID_UNORCAMENTARIA, so their
        // amounts show 0.00. The final LEFT JOIN with its WHERE keeps only dotações that have a
        // change in the period. GROUP BY and DISTINCT collapse the extra rows it adds.
        // DOTACAO_ATUALIZADA = VL_ORCADO + SUPLEMENTAR + ESPECIAL + EXTRAORDINARIO - ANULACAO,
        // with missing parts counted as 0; for example, 1000 + 200 + 50 + 0 - 100 = 1150. A null
        // VL_ORCADO makes the column 0.00.
        return "SELECT DISTINCT UGESTORA.DE_UGESTORA AS UGESTORA, UGESTORA.DT_MESREFERENCIA AS MES, UGESTORA.DT_ANOREFERENCIA AS ANO, UO.ID_UNORCAMENTARIA, "+
                   "UO.NU_UNORCAMENTARIA AS CODIGO, UO.DE_UORCAMENTARIA AS DISCRIMINACAO, CASE WHEN (SU.SUPLEMENTAR) IS NULL THEN 0.00 ELSE (SU.SUPLEMENTAR) END AS SUPLEMENTAR, CASE WHEN (ES.ESPECIAL) IS NULL THEN 0.00 ELSE (ES.ESPECIAL) END AS ESPECIAL, CASE WHEN (EX.EXTRAORDINARIO) IS NULL THEN 0.00 ELSE (EX.EXTRAORDINARIO) END AS EXTRAORDINARIO, CASE WHEN (AN.ANULACAO) IS NULL THEN 0.00 ELSE (AN.ANULACAO) END AS ANULACAO, CASE WHEN (EMP.EMPENHADA) IS NULL THEN 0.00 ELSE (EMP.EMPENHADA) END AS EMPENHADA, (CASE WHEN DOTACAO.VL_ORCADO IS NULL THEN 0.00 ELSE DOTACAO.VL_ORCADO END) AS DOTACAO_INICIAL, DOTACAO.VL_ATUALIZADO AT_DT, "+                                                
                   "(CASE WHEN(DOTACAO.VL_ORCADO + (CASE WHEN (SU.SUPLEMENTAR) IS NULL THEN 0.00 ELSE (SU.SUPLEMENTAR) END) + (CASE WHEN (ES.ESPECIAL) IS NULL THEN 0.00 ELSE (ES.ESPECIAL) END) + (CASE WHEN (EX.EXTRAORDINARIO) IS NULL THEN 0.00 ELSE (EX.EXTRAORDINARIO) END) - (CASE WHEN (AN.ANULACAO) IS NULL THEN 0.00 ELSE (AN.ANULACAO) END))IS NULL THEN 0.00 ELSE( DOTACAO.VL_ORCADO + (CASE WHEN (SU.SUPLEMENTAR) IS NULL THEN 0.00 ELSE (SU.SUPLEMENTAR) END) + (CASE WHEN (ES.ESPECIAL) IS NULL THEN 0.00 ELSE (ES.ESPECIAL) END) + (CASE WHEN (EX.EXTRAORDINARIO) IS NULL THEN 0.00 ELSE (EX.EXTRAORDINARIO) END) - (CASE WHEN (AN.ANULACAO) IS NULL THEN 0.00 ELSE (AN.ANULACAO) END)) END) AS DOTACAO_ATUALIZADA "+
                   "FROM TCE.UNIDADEORCAMENTARIA UO "+
                   "RIGHT JOIN TCE.DOTACAO DOTACAO ON (DOTACAO.ID_UNORCAMENTARIA = UO.ID_UNORCAMENTARIA) "+
                   "left join tce.UGESTORA UGESTORA on UGESTORA.ID_UGESTORA = DOTACAO.ID_UGESTORA "+
                    " LEFT JOIN (SELECT (CASE WHEN SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) IS NULL THEN 0.00 ELSE SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) END) AS SUPLEMENTAR, "+
                        "UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AS ID_UO, DOTACAO.ID_DOTACAO as idDotacao "+
                        "FROM TCE.ATUALIZACAO_ORCAMENTARIA ATUALIZACAO_ORCAMENTARIA INNER JOIN TCE.TIPO_ALTERACAOORCAMENTARIA TIPO_ALTERACAOORCAMENTARIA "+
                        "ON (ATUALIZACAO_ORCAMENTARIA.ID_TIPOALTERACAO = TIPO_ALTERACAOORCAMENTARIA.ID_TIPOALTERACAO) "+
                        "INNER JOIN TCE.DOTACAO DOTACAO ON ATUALIZACAO_ORCAMENTARIA.ID_DOTACAO = DOTACAO.ID_DOTACAO "+
                        "INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON DOTACAO.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AND ATUALIZACAO_ORCAMENTARIA.DT_MESREFERENCIA BETWEEN 1 AND " +mes+" "+ 
                        "AND TIPO_ALTERACAOORCAMENTARIA.NU_TIPOALTERACAO IN (1,2,3,4) "+ 
                        "GROUP BY UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA, DOTACAO.ID_DOTACAO )SU ON (SU.ID_UO = UO.ID_UNORCAMENTARIA and su.idDotacao = DOTACAO.ID_DOTACAO) "+
                    "LEFT JOIN (SELECT(CASE WHEN SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) IS NULL THEN 0.00 ELSE SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) END) AS ESPECIAL, "+ 
                        "UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AS ID_UO, DOTACAO.ID_DOTACAO as idDotacao "+  
                        "FROM TCE.ATUALIZACAO_ORCAMENTARIA ATUALIZACAO_ORCAMENTARIA "+
                        "RIGHT JOIN TCE.TIPO_ALTERACAOORCAMENTARIA TIPO_ALTERACAOORCAMENTARIA ON (ATUALIZACAO_ORCAMENTARIA.ID_TIPOALTERACAO = TIPO_ALTERACAOORCAMENTARIA.ID_TIPOALTERACAO) "+
                        "INNER JOIN TCE.DOTACAO DOTACAO ON ATUALIZACAO_ORCAMENTARIA.ID_DOTACAO = DOTACAO.ID_DOTACAO "+ 
                        "INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON DOTACAO.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AND ATUALIZACAO_ORCAMENTARIA.DT_MESREFERENCIA BETWEEN 1 AND " +mes+" "+ 
                        "AND TIPO_ALTERACAOORCAMENTARIA.NU_TIPOALTERACAO IN (6,7,8,9) "+
                        "GROUP BY UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA,DOTACAO.ID_DOTACAO )ES ON (UO.ID_UNORCAMENTARIA= ES.ID_UO and es.idDotacao = DOTACAO.ID_DOTACAO) "+
                    "LEFT JOIN (SELECT (CASE WHEN SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) IS NULL THEN 0.00 ELSE SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) END) AS EXTRAORDINARIO, UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AS ID_UO,DOTACAO.ID_DOTACAO as idDotacao "+
                        "FROM TCE.ATUALIZACAO_ORCAMENTARIA ATUALIZACAO_ORCAMENTARIA "+ 
                        "INNER JOIN TCE.TIPO_ALTERACAOORCAMENTARIA TIPO_ALTERACAOORCAMENTARIA ON (ATUALIZACAO_ORCAMENTARIA.ID_TIPOALTERACAO = TIPO_ALTERACAOORCAMENTARIA.ID_TIPOALTERACAO) "+
                        "INNER JOIN TCE.DOTACAO DOTACAO ON ATUALIZACAO_ORCAMENTARIA.ID_DOTACAO = DOTACAO.ID_DOTACAO "+ 
                        "INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON DOTACAO.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AND ATUALIZACAO_ORCAMENTARIA.DT_MESREFERENCIA BETWEEN 1 AND " +mes+" "+
                        "AND TIPO_ALTERACAOORCAMENTARIA.NU_TIPOALTERACAO IN (10) "+ 
                        "GROUP BY UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA, DOTACAO.ID_DOTACAO )EX ON (EX.ID_UO = UO.ID_UNORCAMENTARIA and ex.idDotacao = DOTACAO.ID_DOTACAO) "+
                    "LEFT JOIN (SELECT(CASE WHEN SUM(EMPENHO.VL_EMPENHO - (CASE WHEN SSEE.VL_ESTORNO IS NULL THEN 0.0 ELSE SSEE.VL_ESTORNO END)) IS NULL THEN 0.00 ELSE SUM(EMPENHO.VL_EMPENHO - (CASE WHEN SSEE.VL_ESTORNO IS NULL THEN 0.0 ELSE SSEE.VL_ESTORNO END)) END) AS EMPENHADA, UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AS ID_UO, DOTACAO.ID_DOTACAO as idDotacao "+
                        "FROM TCE.EMPENHO EMPENHO INNER JOIN TCE.DOTACAO DOTACAO ON DOTACAO.ID_DOTACAO = EMPENHO.ID_DOTACAO "+
                        "INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON DOTACAO.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA LEFT JOIN "+
                        "(SELECT SSSSEE.ID_EMPENHO AS ID_EMPENHO, SUM((CASE WHEN SSSSEE.VL_ESTORNO IS NULL THEN 0.0 ELSE SSSSEE.VL_ESTORNO END))AS VL_ESTORNO FROM TCE.EMPENHOESTORNO SSSSEE GROUP BY SSSSEE.ID_EMPENHO )SSEE ON EMPENHO.ID_EMPENHOS = SSEE.ID_EMPENHO WHERE EMPENHO.DT_MESREFERENCIA BETWEEN 1 AND " +mes+" "+
                        "GROUP BY UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA,DOTACAO.ID_DOTACAO )EMP ON (EMP.ID_UO = UO.ID_UNORCAMENTARIA and emp.idDotacao = DOTACAO.ID_DOTACAO) "+
                    "LEFT JOIN (SELECT (CASE WHEN SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) IS NULL THEN 0.00 ELSE SUM(ATUALIZACAO_ORCAMENTARIA.VL_ALTERACAO) END) AS ANULACAO, UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AS ID_UO, DOTACAO.ID_DOTACAO as idDotacao "+ 
                        "FROM TCE.ATUALIZACAO_ORCAMENTARIA ATUALIZACAO_ORCAMENTARIA INNER JOIN TCE.TIPO_ALTERACAOORCAMENTARIA TIPO_ALTERACAOORCAMENTARIA ON "+ 
                            "(ATUALIZACAO_ORCAMENTARIA.ID_TIPOALTERACAO = TIPO_ALTERACAOORCAMENTARIA.ID_TIPOALTERACAO) INNER JOIN TCE.DOTACAO DOTACAO ON ATUALIZACAO_ORCAMENTARIA.ID_DOTACAO "+
                            "= DOTACAO.ID_DOTACAO INNER JOIN TCE.UNIDADEORCAMENTARIA UNIDADEORCAMENTARIA ON DOTACAO.ID_UNORCAMENTARIA = UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA AND ATUALIZACAO_ORCAMENTARIA.DT_MESREFERENCIA "+
                            "BETWEEN 1 AND " +mes+" "+ 
                            "AND TIPO_ALTERACAOORCAMENTARIA.NU_TIPOALTERACAO = 11 GROUP BY UNIDADEORCAMENTARIA.ID_UNORCAMENTARIA,DOTACAO.ID_DOTACAO ) AN ON (AN.ID_UO = UO.ID_UNORCAMENTARIA and AN.idDotacao = DOTACAO.ID_DOTACAO) "+
                    "left join tce.ATUALIZACAO_ORCAMENTARIA ATUALIZACAO_ORCAMENTARIA on ATUALIZACAO_ORCAMENTARIA.ID_DOTACAO = DOTACAO.ID_DOTACAO where ATUALIZACAO_ORCAMENTARIA.DT_MESREFERENCIA BETWEEN 1 AND " +mes+" "+
                    "and ATUALIZACAO_ORCAMENTARIA.DT_ANOREFERENCIA = "+ano+" "+
                   "GROUP BY UGESTORA.DE_UGESTORA, UGESTORA.DT_MESREFERENCIA, UGESTORA.DT_ANOREFERENCIA, UO.ID_UNORCAMENTARIA, UO.NU_UNORCAMENTARIA, UO.DE_UORCAMENTARIA, SU.SUPLEMENTAR, ES.ESPECIAL, EX.EXTRAORDINARIO, AN.ANULACAO, EMP.EMPENHADA, (CASE WHEN DOTACAO.VL_ORCADO IS NULL THEN 0.00 ELSE DOTACAO.VL_ORCADO END), DOTACAO.VL_ATUALIZADO, (CASE WHEN(DOTACAO.VL_ORCADO +(CASE WHEN (SU.SUPLEMENTAR) IS NULL THEN 0.00 ELSE (SU.SUPLEMENTAR) END) + (CASE WHEN (ES.ESPECIAL) IS NULL THEN 0.00 ELSE (ES.ESPECIAL) END) + (CASE WHEN (EX.EXTRAORDINARIO) IS NULL THEN 0.00 ELSE (EX.EXTRAORDINARIO) END) - (CASE WHEN (AN.ANULACAO) IS NULL THEN 0.00 ELSE (AN.ANULACAO) END)) IS NULL THEN 0.00 ELSE (DOTACAO.VL_ORCADO + "+
                            "(CASE WHEN (SU.SUPLEMENTAR) IS NULL THEN 0.00 ELSE (SU.SUPLEMENTAR) END) + (CASE WHEN (ES.ESPECIAL) IS NULL THEN 0.00 ELSE (ES.ESPECIAL) END) + (CASE WHEN (EX.EXTRAORDINARIO) IS NULL THEN 0.00 ELSE (EX.EXTRAORDINARIO) END) - (CASE WHEN(AN.ANULACAO) IS NULL THEN 0.00 ELSE (AN.ANULACAO) END))END)";
    }
    
    //RECEITA ORCAMENTARIA
    public static String getReceitaOrcamentaria(String mes, String ano){
        // Budget revenue per managing-unit revenue code: the forecast, the net collection in the
        // month, the reversals in the month, the net collection up to the month, and the reversals
        // up to the month. Launches with NU_TIPORECEITALANCADA 1 are summed as collections and
        // those with 2 as reversals, and the net columns subtract the second from the first. mes
        // is used with = in the in-month subqueries, and with <= in the cumulative ones and on the
        // relationship rows. Example for mes 3: 400 collected in month 2, 500 collected in month 3
        // and a reversal of 50 in month 3 give 450, 50, 850 and 50.
        mes = numero(mes);
        // ano bounds the four launch subqueries and the relationship rows. The forecast table is
        // joined by ID_RELRECEITAORCAMENTARIA alone, with no period condition of its own.
        ano = numero(ano);
        // The RIGHT JOIN keeps codes that have no forecast. A code stays only if it has a forecast
        // or a type 1 collection in the month or up to it, so a code with only reversals is
        // dropped. The outer join to RECEITAORCAMENTARIA ro adds one row per launch. Since the
        // select list has no aggregate, GROUP BY acts like DISTINCT and collapses those rows. It
        // likewise collapses a code repeated across months with identical values. The outer select
        // * orders the grouped rows by NU_RECORCAMENTARIAUG.
        return "select * from (select unGestora.DE_UGESTORA, "+
                    "relRecOrc.NU_RECORCAMENTARIAUG, "+//1
                    "relRecOrc.DE_RECEITAORCUG, "+//2
                    "(case when previsaoreceita.VL_PREVISTO is null then 0.00 else previsaoreceita.VL_PREVISTO end) as VL_PREVISTO, "+//3
                    
                    "(case when y.arrecadacaoNoMes is null then 0.00 else y.arrecadacaoNoMes end)-"
                +    "(case when yy.arrecadacaoEstornoNoMes is null then 0.00 else yy.arrecadacaoEstornoNoMes end) as arrecadacaoNoMes, "+//4
                    "(case when yy.arrecadacaoEstornoNoMes is null then 0.00 else yy.arrecadacaoEstornoNoMes end) as arrecadacaoEstornoNoMes, "+//5
                    "(case when z.arrecadacaoAteMes is null then 0.00 else z.arrecadacaoAteMes end)-"
                +    "(case when zz.arrecadacaoEstornoAteMes is null then 0.00 else zz.arrecadacaoEstornoAteMes end) as arrecadacaoAteMes, "+//6
                    "(case when zz.arrecadacaoEstornoAteMes is null then 0.00 else zz.arrecadacaoEstornoAteMes end) as arrecadacaoEstornoAteMes "+//7
                "from tce.PREVISAORECEITA previsaoreceita "+
                    "right join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on previsaoreceita.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA "+
                    "left join tce.CODIGO_RECEITAORCAMENTARIA codReceitaOrc on codReceitaOrc.ID_CODRECORCAMENTARIA = relRecOrc.ID_CODRECORCAMENTARIA "+
                    "left join tce.RECEITAORCAMENTARIA ro on ro.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA "+
                    "left join TCE.UGestora unGestora on relRecOrc.ID_UGESTORA = unGestora.id_ugestora "+
        
                    /*arrecadação no mês*/
                    "left join (select sum(ro.VL_LANCAMENTOORC) as arrecadacaoNoMes, rereo.ID_RELRECEITAORCAMENTARIA as id "+
                        "from tce.RECEITAORCAMENTARIA ro "+
                        "left join tce.RELACIONAMENTORECEITAORCAMENTARIA rereo on rereo.ID_RELRECEITAORCAMENTARIA = ro.ID_RELRECEITAORCAMENTARIA "+
                        "left join tce.CODIGO_RECEITAORCAMENTARIA co on co.ID_CODRECORCAMENTARIA = rereo.ID_CODRECORCAMENTARIA "+
                        "left join tce.TIPO_RECEITA_LANCADA trl on ro.ID_TIPORECEITALANCADA = trl.ID_TIPORECEITALANCADA "+
                            "where ro.DT_ANOREFERENCIA = "+ano+" and ro.DT_MESREFERENCIA = "+mes+" and trl.NU_TIPORECEITALANCADA = 1 "+
                        "group by  rereo.ID_RELRECEITAORCAMENTARIA)y on (y.id = relRecOrc.ID_RELRECEITAORCAMENTARIA) "+
        
                    /*estorno de arrecadação no mês*/    
                    "left join (select sum(ro.VL_LANCAMENTOORC) as arrecadacaoEstornoNoMes, rereo.ID_RELRECEITAORCAMENTARIA as id "+
                        "from tce.RECEITAORCAMENTARIA ro "+
                        "left join tce.RELACIONAMENTORECEITAORCAMENTARIA rereo on rereo.ID_RELRECEITAORCAMENTARIA = ro.ID_RELRECEITAORCAMENTARIA "+
                        "left join tce.CODIGO_RECEITAORCAMENTARIA co on co.ID_CODRECORCAMENTARIA = rereo.ID_CODRECORCAMENTARIA "+
                        "left join tce.TIPO_RECEITA_LANCADA trl on ro.ID_TIPORECEITALANCADA = trl.ID_TIPORECEITALANCADA "+
                            "where ro.DT_ANOREFERENCIA = "+ano+" and ro.DT_MESREFERENCIA = "+mes+" and trl.NU_TIPORECEITALANCADA = 2 "+
                        "group by rereo.ID_RELRECEITAORCAMENTARIA)yy on (yy.id = relRecOrc.ID_RELRECEITAORCAMENTARIA) "+
        
                    /*arrecadação até o mês*/
                    "left join (select sum(ro.VL_LANCAMENTOORC) as arrecadacaoAteMes, rereo.ID_RELRECEITAORCAMENTARIA as id "+
                        "from tce.RECEITAORCAMENTARIA ro "+
                        "left join tce.RELACIONAMENTORECEITAORCAMENTARIA rereo on rereo.ID_RELRECEITAORCAMENTARIA = ro.ID_RELRECEITAORCAMENTARIA "+
                        "left join tce.CODIGO_RECEITAORCAMENTARIA co on co.ID_CODRECORCAMENTARIA = rereo.ID_CODRECORCAMENTARIA "+
                        "left join tce.TIPO_RECEITA_LANCADA trl on ro.ID_TIPORECEITALANCADA = trl.ID_TIPORECEITALANCADA "+
                            "where ro.DT_ANOREFERENCIA = "+ano+" and ro.DT_MESREFERENCIA <= "+mes+" and trl.NU_TIPORECEITALANCADA = 1 "+
                        "group by rereo.ID_RELRECEITAORCAMENTARIA)z on (z.id = relRecOrc.ID_RELRECEITAORCAMENTARIA) "+
        
                    /*estorno da arrecadação até o mês*/    
                    "left join (select sum(ro.VL_LANCAMENTOORC) as arrecadacaoEstornoAteMes, rereo.ID_RELRECEITAORCAMENTARIA as id "+
                        "from tce.RECEITAORCAMENTARIA ro "+
                        "left join tce.RELACIONAMENTORECEITAORCAMENTARIA rereo on rereo.ID_RELRECEITAORCAMENTARIA = ro.ID_RELRECEITAORCAMENTARIA "+
                        "left join tce.CODIGO_RECEITAORCAMENTARIA co on co.ID_CODRECORCAMENTARIA = rereo.ID_CODRECORCAMENTARIA "+
                        "left join tce.TIPO_RECEITA_LANCADA trl on ro.ID_TIPORECEITALANCADA = trl.ID_TIPORECEITALANCADA "+
                            "where ro.DT_ANOREFERENCIA = "+ano+" and ro.DT_MESREFERENCIA <= "+mes+" and trl.NU_TIPORECEITALANCADA = 2 "+
                        "group by rereo.ID_RELRECEITAORCAMENTARIA)zz on (zz.id = relRecOrc.ID_RELRECEITAORCAMENTARIA) "+
                "where relRecOrc.dt_anoreferencia = "+ano+" and relRecOrc.dt_mesreferencia <= "+mes+" "+
                    "and (y.arrecadacaoNoMes is not null "+
                    "or z.arrecadacaoAteMes is not null "+
                    "or previsaoreceita.VL_PREVISTO is not null) "+
                "group by unGestora.DE_UGESTORA, "+
                        "relRecOrc.NU_RECORCAMENTARIAUG, "+
                        "relRecOrc.DE_RECEITAORCUG, "+
                        "y.arrecadacaoNoMes, "+
                        "yy.arrecadacaoEstornoNoMes, "+
                        "z.arrecadacaoAteMes, "+
                        "zz.arrecadacaoEstornoAteMes, "+
                        "previsaoreceita.VL_PREVISTO "+
                ") r order by NU_RECORCAMENTARIAUG";
    }
    
    //demonstrativo de despesa paga por fonte de recurso
    public static String getDemonstrativoDespesaPagaFonteRecurso(String mes, String ano){
        // Paid expense per resource source type and managing unit over the year up to mes, plus
        // the part paid in mes itself. It follows DEMONSTRATIVO_DESPESA_PAGA_FONTE_RECURSO, but
        // reads TIPO_FONTERECURSO through RELACIONAMENTOFONTERECURSO and splices checked numbers
        // instead of tokens. mes is the inclusive upper bound of both union branches and the month
        // that feeds desp_paga_no_mes. Example for mes 3: an item of 100 in month 2, an item of 50
        // in month 3 and a reversal of 20 in month 3 give desp_paga_ate_mes 130 and
        // desp_paga_no_mes 30.
        mes = numero(mes);
        // ano limits both branches of the union to one year. The managing unit row joined
        // afterwards is matched by id only, with no year test.
        ano = numero(ano);
        
        // Payments are summed from PAGAMENTO_ITEM and take the unit and source relationship of
        // each item. Reversals are negated and take the unit and relationship of their empenho,
        // through the join from PAGAMENTOESTORNO to EMPENHO. UNION, not UNION ALL, drops rows that
        // are identical in source, unit, month and value across the two branches. The INNER JOIN
        // on sp.ID_UGESTORA discards source types with no movement, since their sp columns are
        // null. Grouping is by unit description and period, not unit id, so two units with the
        // same description and period share one row.
        return " SELECT  ug.DE_UGESTORA AS UGESTORA_DE_UGESTORA,"+
               "         UG.DT_MESREFERENCIA AS UGESTORA_DT_MESREFERENCIA,"+
               "         UG.DT_ANOREFERENCIA AS UGESTORA_DT_ANOREFERENCIA,"+
               "         TP_FONTERECURSO.NU_TIPOFONTERECURSO  AS TIPO_FONTERECURSO_NU_TIPOFONTERECURSO," +
               "         TP_FONTERECURSO.DE_TIPOFONTERECURSOS AS TIPO_FONTERECURSO_DE_TIPOFONTERECURSO, " +
               "         sum (case when sp.VL_PAGAMENTO is null then 0.0 else sp.VL_PAGAMENTO end) as desp_paga_ate_mes," +
               "         sum (case when sp.DT_MESREFERENCIA = "+mes+" then (case when (sp.VL_PAGAMENTO) is null then 0.0 else sp.VL_PAGAMENTO end) else 0.0 end) desp_paga_no_mes "+
               "  FROM tce.TIPO_FONTERECURSO TP_FONTERECURSO " +
               "         LEFT JOIN ( "+
               "     select  relacionamento.ID_TIPOFONTERECURSOS AS ID_TIPOFONTERECURSOS, " + 
               "                                PG_ITEM.ID_UGESTORA AS ID_UGESTORA, "+
               "                                ssp.DT_MESREFERENCIA as DT_MESREFERENCIA, "+
               "                                 SUM (CASE WHEN PG_ITEM.VL_PAGAMENTO IS NULL THEN 0.0 ELSE PG_ITEM.VL_PAGAMENTO END) as VL_PAGAMENTO "+
               "                         FROM tce.PAGAMENTO ssp "+
               "                                 INNER JOIN tce.PAGAMENTO_ITEM AS PG_ITEM "+
               "                                         ON ssp.ID_PAGAMENTOS = PG_ITEM.ID_PAGAMENTOS "+
               "                                INNER JOIN tce.RELACIONAMENTOFONTERECURSO as relacionamento on relacionamento.ID_RELACIONAMENTOFONTERECURSO = PG_ITEM.ID_RELACIONAMENTOFONTERECURSO"+
               "                        WHERE ssp.DT_ANOREFERENCIA = "+ano+" AND "+
               "                                 ssp.DT_MESREFERENCIA >= 1 AND "+
               "                                ssp.DT_MESREFERENCIA <= "+mes+" "+
               "                        group by relacionamento.ID_TIPOFONTERECURSOS, "+
               "                                PG_ITEM.ID_UGESTORA, "+
               "                                 ssp.DT_MESREFERENCIA "+
               "                         union "+
               "                         select  relacionamento.ID_TIPOFONTERECURSOS as ID_TIPOFONTERECURSOS, "+
               "                                emp.ID_UGESTORA AS ID_UGESTORA, "+
               "                                 sspe.DT_MESREFERENCIA as DT_MESREFERENCIA, " +
               "                                 sum (case when sspe.VL_ESTORNOPAGAMENTO is null then 0.0 else (sspe.VL_ESTORNOPAGAMENTO*(-1)) end) as VL_PAGAMENTO "+
               "                         from tce.PAGAMENTOESTORNO sspe "+
               "                                 INNER JOIN tce.EMPENHO emp ON emp.ID_EMPENHOS = sspe.ID_EMPENHO "+
               "                                INNER JOIN tce.RELACIONAMENTOFONTERECURSO as relacionamento on relacionamento.ID_RELACIONAMENTOFONTERECURSO = emp.ID_RELACIONAMENTOFONTERECURSO " +
               "                         where sspe.DT_ANOREFERENCIA = "+ano+" AND "+ 
               "                                 sspe.DT_MESREFERENCIA >= 1 AND "+ 
               "                                sspe.DT_MESREFERENCIA <= "+mes+" "+
               "                        group by relacionamento.ID_TIPOFONTERECURSOS, "+
               "                                emp.ID_UGESTORA, "+
               "                                 sspe.DT_MESREFERENCIA "+
               "                         ) as sp "+
               "                 on TP_FONTERECURSO.ID_TIPOFONTERECURSOS = sp.ID_TIPOFONTERECURSOS "+
               "         INNER JOIN tce.UGESTORA UG "+
               "                 ON sp.ID_UGESTORA = UG.ID_UGESTORA "+
               " GROUP BY UG.DE_UGESTORA, "+
               "         UG.DT_MESREFERENCIA, "+
               "         UG.DT_ANOREFERENCIA, "+
               "        TP_FONTERECURSO.NU_TIPOFONTERECURSO, "+
               "        TP_FONTERECURSO.DE_TIPOFONTERECURSOS ";
    }
    
    /**
     * Builds the supplier listing, optionally filtered by a city substring and a state key, and
     * ordered by state name, city and supplier name. The text starts with WHERE 1 = 1, so each
     * optional filter is appended the same way with and. Null and the empty string both mean no
     * filter. The LEFT JOIN keeps suppliers with no CODIGO_UF row. Example: cidade "d'agua" with
     * estado "22" appends and ( UPPER(f."DE_MUNICIPIO") like UPPER('%d''agua%') ) and (
     * f."ID_CODIGOUF" = 22 ).
     */
    public static String getRelatorioFornecedor(String cidade, String estado){
        //SELECT ESTADO E CIDADE DE TODOS
        String sql = " select f.NU_CPFCNPJ as cpf_cnpj, f.NO_FORNECEDOR as fornecedor, uf.NM_UF as estado, f.DE_MUNICIPIO as cidade, "+
                     "        f.NU_DDD as ddd, f.NU_FONE as fone from tce.FORNECEDOR f "+
                     "    left join tce.CODIGO_UF uf on f.ID_CODIGOUF = uf.ID_CODIGOUF where 1 = 1";
        // The city filter is a case-insensitive substring match: both sides go through UPPER, and
        // the value is wrapped in % wildcards. A blank but non-empty cidade is still appended, so
        // " " matches only city names that contain a space. Only the single quote is escaped, so %
        // or _ inside cidade keep their LIKE meaning.
        if(cidade != null && !cidade.equals("")){
           // aspas simples duplicadas para não encerrar o literal SQL
           sql += " and ( UPPER(f.\"DE_MUNICIPIO\") like  UPPER('%"+cidade.replace("'", "''")+"%') )";
        }
        // The state filter is appended only for a non-null, non-empty value. numero then trims it
        // and throws IllegalArgumentException for anything but digits, so " " or "x1" fails here
        // and produces no query at all.
        if(estado != null && !estado.equals("")){
           // The digits are compared with ID_CODIGOUF on FORNECEDOR, so the value is the state's
           // key, not its name or abbreviation. Leading zeros are kept in the text, and SQL reads
           // them as the same number.
           sql += " and ( f.\"ID_CODIGOUF\" = "+numero(estado)+" )";
        }
        // The ordering uses uf.NM_UF from the LEFT JOIN, so a supplier whose ID_CODIGOUF has no
        // CODIGO_UF row sorts with a null state. Where nulls are placed depends on the database.
        // The leading space keeps ORDER BY apart from the last filter or from 1 = 1.
        sql += " order by uf.NM_UF, f.DE_MUNICIPIO, f.NO_FORNECEDOR ";
        // Each call builds and returns a new String. The text is complete and takes no further
        // parameters.
        return sql;
    }
       
    /**
     * Lists unpaid commitments carried over (restos inscritos) registered from month 1 to mes of
     * ano, each with its outstanding value, the amount paid and the amount retained. mes and ano
     * are checked first. They then serve as an inclusive upper month bound and an exact year in
     * the main WHERE, and in the payment, retention and payment-reversal subqueries.
     */
    public static String getRelRestosPagar(String mes, String ano){
        // The cancellation subquery scr has no month or year condition. valorRestoPagar therefore
        // subtracts every cancellation recorded for the resto, while the paid and retained amounts
        // stop at mes.
        mes = numero(mes);
        // Within one call, mes and ano are the same digits in every subquery. The paid, retained
        // and reversed totals therefore cover the same months, 1 to mes, of one year.
        ano = numero(ano);
        // Each subquery groups by ID_RESTOSINSCRITOS, so the LEFT JOINs add at most one row per
        // resto, and missing totals read as 0.00. valorRestoPagar = VL_EMPENHO - cancellations,
        // valorPago = paid items - payment reversals, and valorRetencao = retentions. Example:
        // inscribed 1000, cancelled 100, items of 200 and 100, a reversal of 50 and a retention of
        // 20 give 900, 250 and 20. Retentions come from a comma join of PAGAMENTORESTO and
        // RETENCAORESTO matched on ID_PAGAMENTOSRESTOS. No ORDER BY is applied.
        return "SELECT ri.NU_EMPENHO as empenho, ri.NU_UNORCAMENTARIA as unidadeOrcamentaria, "
                + "ri.NU_CODFUNCAO as funcao, ri.NU_CODSUBFUNCAO as subFuncao, ri.NU_PROGRAMA as programa, "
                + "ri.NU_ACAO as acao, ri.nu_classificacao as ElementoDespesa, ug.DE_UGESTORA as Unidade_Gestora_Desc, "
                + "ri.DT_ANOREFERENCIA as Ano_Referencia, ri.DT_MESREFERENCIA as Mes_Referencia, "
                + "((case when ri.VL_EMPENHO is null then 0.00 else ri.VL_EMPENHO end) - (case when scr.somatorio is null then 0.00 else scr.somatorio end)) "
                + "as valorRestoPagar, ((case when spr.somatorio is null then 0.00 else spr.somatorio end) "
                + "- (case when spre.somatorio is null then 0.00 else spre.somatorio end)) as valorPago, ((case when srr.somatorio is null then 0.00 else srr.somatorio end)) "
                + "as valorRetencao from tce.RESTOINSCRITO ri left join (select cr.ID_RESTOSINSCRITOS as cod_resto_inscrito, "
                + "(case when SUM(cr.VL_CANCELRESTO) is null then 0.00 else SUM(cr.VL_CANCELRESTO) end) as somatorio "
                + "from tce.CANCELAMENTORESTO cr group by cr.ID_RESTOSINSCRITOS ) scr on ri.ID_RESTOSINSCRITOS = scr.cod_resto_inscrito "
                + "left join (select pr.ID_RESTOSINSCRITOS as cod_resto_inscrito, "
                + "(case when SUM(PG_ITEM.VL_PAGAMENTO) is null then 0.00 else SUM(PG_ITEM.VL_PAGAMENTO) end) as somatorio "
                + "from tce.PAGAMENTORESTO pr INNER JOIN tce.PAGAMENTORESTO_ITEM PG_ITEM on pr.ID_PAGAMENTOSRESTOS = PG_ITEM.ID_PAGAMENTOSRESTOS "
                + "where pr.dt_mesreferencia <= "+mes+" and pr.dt_anoreferencia = "+ano+" group by pr.ID_RESTOSINSCRITOS ) spr "
                + "on ri.ID_RESTOSINSCRITOS = spr.cod_resto_inscrito left join (select pr.ID_RESTOSINSCRITOS as cod_resto_inscrito, "
                + "(case when SUM(rr.VL_RETENCAO) is null then 0.00 else SUM(rr.VL_RETENCAO) end) as somatorio from tce.PAGAMENTORESTO pr, "
                + "tce.RETENCAORESTO rr where pr.dt_mesreferencia <= "+mes+" and pr.dt_anoreferencia = "+ano+" and rr.ID_PAGAMENTOSRESTOS = "
                + "pr.ID_PAGAMENTOSRESTOS group by pr.ID_RESTOSINSCRITOS ) srr on ri.ID_RESTOSINSCRITOS = srr.cod_resto_inscrito "
                + "left join (select pre.ID_RESTOSINSCRITOS as cod_resto_inscrito,"
                + "(case when  SUM(pre.VL_ESTORNO) is null then 0.00 else SUM(pre.VL_ESTORNO) end) as somatorio from tce.PAGAMENTORESTOESTORNO pre "
                + "where pre.dt_mesreferencia <= "+mes+" and pre.dt_anoreferencia = "+ano+" group by pre.ID_RESTOSINSCRITOS ) spre "
                + "on ri.ID_RESTOSINSCRITOS = spre.cod_resto_inscrito left join tce.UGESTORA ug on ri.ID_UGESTORA = ug.ID_UGESTORA "
                + "where ri.DT_MESREFERENCIA <= "+mes+" and ri.DT_ANOREFERENCIA = "+ano;
    }
    
    //RECEITA ARRECADADA E DESPESAS EMPENADAS 
    public static String getRecArrecadadaDespEmpenhada(String mes, String ano){
        // Revenue launched in mes and up to mes, grouped by the first two characters of the
        // managing unit's revenue code, with a fixed description per prefix. Only revenue tables
        // are read, and no expense column is produced. mes selects the in-month rows with = and
        // the cumulative rows with <=. VL_LANCAMENTOORC is summed with no test on the launch type,
        // so launches of every type count alike.
        mes = numero(mes);
        // ano fixes the year in both subqueries, so launches from other years enter neither sum.
        ano = numero(ano);
        // noMes and ateMes each give one row per prefix, because the CASE in each GROUP BY depends
        // only on the prefix, so joining them on the prefix is one to one. It is a LEFT JOIN from
        // noMes, so a prefix with launches only in earlier months does not appear. A prefix
        // outside the CASE list appears with a null description. Prefixes that share a
        // description, such as 11 and 71, stay separate rows. Example for mes 3: prefix 11 with
        // 300 in month 3 and 200 in month 1 gives valorNoMes 300 and valorAteMes 500.
        return "select * "
            +"from "
            +"  (select substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) as prefixoNoMes, "
            +"           (case when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '11' then 'Receita Tributária' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '12' then 'Receita de Contribuições' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '13' then 'Receita Patrimonial' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '14' then 'Receita Agropecuária' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '15' then 'Receita Industrial' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '16' then 'Receita de Serviços' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '17' then 'Transferências Correntes' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '19' then 'Outras Receitas Correntes' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '21' then 'Operações de Crédito' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '22' then 'Alienação de Bens' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '23' then 'Amortização de Empréstimos' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '24' then 'Transferências de Capital' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '25' then 'Outras Receitas de Capital' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '71' then 'Receita Tributária' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '72' then 'Receita de Contribuições' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '73' then 'Receita Patrimonial' "         
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '74' then 'Receita Agropecuária' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '75' then 'Receita Industrial' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '76' then 'Receita de Serviços' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '77' then 'Transferências Correntes' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '79' then 'Outras Receitas Correntes' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '91' then 'Dedução de Receitas Correntes' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '92' then 'Dedução de Receitas de Capital' "
            +"                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '97' then 'Dedução de Receitas Correntes' end) as descricaoNoMes, "
            +"                   sum(recOrcamentaria.VL_LANCAMENTOORC) valorNoMes "
            +"            from tce.RECEITAORCAMENTARIA recOrcamentaria "
            +"                   inner join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on recOrcamentaria.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA "
            +"            where recOrcamentaria.DT_ANOREFERENCIA = "+ano+" and "
            +"                   recOrcamentaria.DT_MESREFERENCIA = "+mes+" "
            +"            group by substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2), "
            +"                   (case when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '11' then 'Receita Tributária' "
            +"                           when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '12' then 'Receita de Contribuições' "
            +"                           when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '13' then 'Receita Patrimonial' "
            +"                           when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '14' then 'Receita Agropecuária' "
            +"                          when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '15' then 'Receita Industrial' "
            +"                           when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '16' then 'Receita de Serviços' "
            +"                           when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '17' then 'Transferências Correntes' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '19' then 'Outras Receitas Correntes' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '21' then 'Operações de Crédito' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '22' then 'Alienação de Bens' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '23' then 'Amortização de Empréstimos' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '24' then 'Transferências de Capital' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '25' then 'Outras Receitas de Capital' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '71' then 'Receita Tributária' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '72' then 'Receita de Contribuições' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '73' then 'Receita Patrimonial' "
            +"                               when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '74' then 'Receita Agropecuária' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '75' then 'Receita Industrial' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '76' then 'Receita de Serviços' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '77' then 'Transferências Correntes' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '79' then 'Outras Receitas Correntes' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '91' then 'Dedução de Receitas Correntes' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '92' then 'Dedução de Receitas de Capital' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '97' then 'Dedução de Receitas Correntes' end) "
            +"                          ) as noMes "
            +"                                  left join "
            +"          (select substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) as prefixoAteMes, "
            +"                   sum(recOrcamentaria.VL_LANCAMENTOORC) valorAteMes "
            +"                   from tce.RECEITAORCAMENTARIA recOrcamentaria "
            +"                           inner join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on recOrcamentaria.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA "
            +"                   where recOrcamentaria.DT_ANOREFERENCIA = "+ano+" and "
            +"                           recOrcamentaria.DT_MESREFERENCIA <= "+mes+" "
            +"                   group by substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2), "
            +"                           (case when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '11' then 'Receita Tributária' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '12' then 'Receita de Contribuições' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '13' then 'Receita Patrimonial' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '14' then 'Receita Agropecuária' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '15' then 'Receita Industrial' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '16' then 'Receita de Serviços' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '17' then 'Transferências Correntes' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '19' then 'Outras Receitas Correntes' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '21' then 'Operações de Crédito' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '22' then 'Alienação de Bens' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '23' then 'Amortização de Empréstimos' "
            +"                                  when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '24' then 'Transferências de Capital' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '25' then 'Outras Receitas de Capital' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '71' then 'Receita Tributária' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '72' then 'Receita de Contribuições' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '73' then 'Receita Patrimonial' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '74' then 'Receita Agropecuária' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '75' then 'Receita Industrial' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '76' then 'Receita de Serviços' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '77' then 'Transferências Correntes' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '79' then 'Outras Receitas Correntes' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '91' then 'Dedução de Receitas Correntes' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '92' then 'Dedução de Receitas de Capital' "
            +"                                   when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '97' then 'Dedução de Receitas Correntes' end) "      
            +"                                 ) as ateMes "
            +"     on prefixoNoMes = prefixoAteMes "
            +" order by prefixonomes";
    }
    
    //Demonstrativo da Execução Orçamentária
    
    public static String getDemonExecucaoDaDespesaOrcamentaria(String mes, String ano){
        // Budget execution per dotação up to mes. Subquery ao sums the budget changes per dotação.
        // Types 5, 11, 12 and 13 reduce, and every other type, including one with no type row,
        // adds. valor_tipo_scd is the signed total up to mes, and valor_tipo_cd is the same
        // without mes itself. suplementacao sums only the additions, and anulacao sums only the
        // reductions, as positive values. Example up to mes 3: +200 in month 2, a reduction of 50
        // in month 2 and +30 in month 3 give 180, 150, 230 and 50. ao restricts only the month.
        mes = numero(mes);
        // Subquery em aggregates, per dotação, the empenhos of months 1 to mes of ano. Each
        // empenho is joined to its own totals of reinforcements, reversals, liquidations,
        // liquidation reversals, payment items, retentions and payment reversals, all limited to
        // the same months and year. Items and retentions must also share their payment's month and
        // year. Empenho values enter with a negative sign: desp_emp_ate_mes is the negated sum,
        // and total_empenho_scd sums reversal minus value. Each inner subquery is grouped by
        // empenho, so there is one row per empenho before the grouping by dotação.
        ano = numero(ano);
        // DOTACAO has no period filter, so every dotação is listed, with 0.00 where ao or em found
        // nothing. In cd the product binds first, giving orcado - (desp_emp_ate_mes * -1) +
        // anulada. With orcado 1000, empenhos of 400 and reversals of 50, em gives -400, so cd =
        // 1000 - 400 + 50 = 650. The * -1 on the outer columns turns em's negative sums positive
        // again. The paid columns are payments + retentions - payment reversals. In saldo_empenho,
        // the bare desp_paga_ate_mes is em's column, so with no em row for the dotação
        // saldo_empenho is null.
        return "\n" +
                "SELECT d.id_dotacao                         AS dotacao, \n" +
                "       d.nu_classificacao                   AS nu_classificacao, \n" +
                "       ( CASE \n" +
                "           WHEN d.vl_orcado IS NULL THEN 0.00 \n" +
                "           ELSE d.vl_orcado \n" +
                "         END )                              AS orcamento, \n" +
                "       uges.de_ugestora                     AS unidade_gestora_des, \n" +
                "       uges.dt_mesreferencia                AS data_mes_referencia, \n" +
                "       uges.dt_anoreferencia                AS data_ano_referencia, \n" +
                "       uo.nu_unorcamentaria                 AS nu_unidade_orcamentaria, \n" +
                "       fu.nu_funcao                         AS funcao, \n" +
                "       sub.nu_subfuncao                     AS subfuncao, \n" +
                "       pro.nu_programa                      AS programa, \n" +
                "       ac.nu_acao                           AS acao, \n" +
                "       cd_el.nu_elementodespesa             AS elemento_despesa, \n" +
                "       ( ( CASE \n" +
                "             WHEN d.vl_orcado IS NULL THEN 0.00 \n" +
                "             ELSE d.vl_orcado \n" +
                "           END ) - ( CASE \n" +
                "                       WHEN em.desp_emp_ate_mes IS NULL THEN 0.00 \n" +
                "                       ELSE em.desp_emp_ate_mes \n" +
                "                     END ) *- 1 + ( CASE \n" +
                "                                      WHEN em.desp_anulada_ate_mes IS NULL THEN 0.00 \n" +
                "                                      ELSE em.desp_anulada_ate_mes \n" +
                "                                    END ) ) AS cd, \n" +
                "       ( CASE \n" +
                "           WHEN d.vl_orcado IS NULL THEN 0.00 \n" +
                "           ELSE d.vl_orcado \n" +
                "         END ) + ( CASE \n" +
                "                     WHEN ( ( CASE \n" +
                "                                WHEN ao.valor_tipo_cd IS NULL THEN 0.00 \n" +
                "                                ELSE ao.valor_tipo_cd \n" +
                "                              END ) + ( CASE \n" +
                "                                          WHEN em.total_empenho_cd IS NULL THEN 0.00 \n" +
                "                                          ELSE em.total_empenho_cd \n" +
                "                                        END ) ) IS NULL THEN 0.00 \n" +
                "                     ELSE ( ( CASE \n" +
                "                                WHEN ao.valor_tipo_cd IS NULL THEN 0.00 \n" +
                "                                ELSE ao.valor_tipo_cd \n" +
                "                              END ) + ( CASE \n" +
                "                                          WHEN em.total_empenho_cd IS NULL THEN 0.00 \n" +
                "                                          ELSE em.total_empenho_cd \n" +
                "                                        END ) ) \n" +
                "                   END )                    AS scd, \n" +
                "       ( CASE \n" +
                "           WHEN ao.suplementacao IS NULL THEN 0.00 \n" +
                "           ELSE ao.suplementacao \n" +
                "         END )                              AS suplentacao, \n" +
                "       ( CASE \n" +
                "           WHEN ao.anulacao IS NULL THEN 0.00 \n" +
                "           ELSE ao.anulacao \n" +
                "         END )                              AS anulacao, \n" +
                "       ( ( CASE \n" +
                "             WHEN em.desp_emp_ate_mes IS NULL THEN 0.00 \n" +
                "             ELSE em.desp_emp_ate_mes \n" +
                "           END ) * -1 )                     AS desp_emp_ate_mes, \n" +
                "       ( ( CASE \n" +
                "             WHEN em.desp_emp_no_mes IS NULL THEN 0.00 \n" +
                "             ELSE em.desp_emp_no_mes \n" +
                "           END ) * -1 )                     AS desp_emp_no_mes, \n" +
                "       (( CASE \n" +
                "            WHEN em.desp_anulada_ate_mes IS NULL THEN 0.00 \n" +
                "            ELSE em.desp_anulada_ate_mes \n" +
                "          END ))                            AS desp_anulada_ate_mes, \n" +
                "       (( CASE \n" +
                "            WHEN em.desp_anulada_no_mes IS NULL THEN 0.00 \n" +
                "            ELSE em.desp_anulada_no_mes \n" +
                "          END ))                            AS desp_anulada_no_mes, \n" +
                "       ( ( CASE \n" +
                "             WHEN em.desp_liquidada_ate_mes IS NULL THEN 0.00 \n" +
                "             ELSE em.desp_liquidada_ate_mes \n" +
                "           END ) - ( CASE \n" +
                "                       WHEN em.desp_liquidada_extorno_ate_mes IS NULL THEN 0.00 \n" +
                "                       ELSE em.desp_liquidada_extorno_ate_mes \n" +
                "                     END ) )                AS desp_liquidada_ate_mes, \n" +
                "       ( ( CASE \n" +
                "             WHEN desp_liquidada_no_mes IS NULL THEN 0.00 \n" +
                "             ELSE desp_liquidada_no_mes \n" +
                "           END ) - ( CASE \n" +
                "                       WHEN desp_liquidada_extorno_no_mes IS NULL THEN 0.00 \n" +
                "                       ELSE desp_liquidada_extorno_no_mes \n" +
                "                     END ) )                AS desp_liquidada_no_mes, \n" +
                "       ( ( CASE \n" +
                "             WHEN em.desp_paga_ate_mes IS NULL THEN 0.00 \n" +
                "             ELSE em.desp_paga_ate_mes \n" +
                "           END ) + ( CASE \n" +
                "                       WHEN em.desp_retida_ate_mes IS NULL THEN 0.00 \n" +
                "                       ELSE em.desp_retida_ate_mes \n" +
                "                     END ) - ( CASE \n" +
                "                                 WHEN desp_paga_extorno_ate_mes IS NULL THEN 0.00 \n" +
                "                                 ELSE desp_paga_extorno_ate_mes \n" +
                "                               END ) )      AS desp_paga_ate_mes, \n"+
                "       ( ( CASE \n" +
                "             WHEN em.desp_paga_no_mes IS NULL THEN 0.00 \n" +
                "             ELSE em.desp_paga_no_mes \n" +
                "           END ) + ( CASE \n" +
                "                       WHEN em.desp_retida_no_mes IS NULL THEN 0.00 \n" +
                "                       ELSE em.desp_retida_no_mes \n" +
                "                     END ) - ( CASE \n" +
                "                                 WHEN em.desp_paga_extorno_no_mes IS NULL THEN 0.00 \n" +
                "                                 ELSE em.desp_paga_extorno_no_mes \n" +
                "                               END ) )      AS desp_paga_no_mes, \n"+
                "       ( ( CASE \n" +
                "             WHEN total_empenho_scd IS NULL THEN 0.00 \n" +
                "             ELSE total_empenho_scd \n" +
                "           END ) * -1 - ( desp_paga_ate_mes ) + ( CASE \n" +
                    "                                      WHEN reforco_ate_mes IS NULL THEN 0.00 \n" +
                    "                                      ELSE reforco_ate_mes \n" +
                    "                                    END ) - ( CASE WHEN ( em.desp_retida_ate_mes ) IS NULL THEN 0.0 ELSE em.desp_retida_ate_mes END ) ) AS saldo_empenho, \n" +
                "       ( CASE \n" +
                "           WHEN reforco_ate_mes IS NULL THEN 0.00 \n" +
                "           ELSE reforco_ate_mes \n" +
                "         END )                              AS reforco_ate_mes, \n" +
                "       ( CASE \n" +
                "           WHEN reforco_no_mes IS NULL THEN 0.00 \n" +
                "           ELSE reforco_no_mes \n" +
                "         END )                              AS reforco_no_mes \n" +
                "FROM   tce.dotacao d \n" +
                "       LEFT JOIN tce.unidadeorcamentaria uo \n" +
                "              ON uo.id_unorcamentaria = d.id_unorcamentaria \n" +
                "       LEFT JOIN tce.codigo_funcao fu \n" +
                "              ON fu.id_codfuncao = d.id_codfuncao \n" +
                "       LEFT JOIN tce.codigo_subfuncao sub \n" +
                "              ON sub.id_codsubfuncao = d.id_codsubfuncao \n" +
                "       LEFT JOIN tce.programa pro \n" +
                "              ON pro.id_programa = d.id_programa \n" +
                "       LEFT JOIN tce.acao ac \n" +
                "              ON ac.id_acao = d.id_acao \n" +
                "       LEFT JOIN tce.codigo_elementodespesa cd_el \n" +
                "              ON cd_el.id_codelementodespesa = d.id_codelementodespesa \n" +
                "       LEFT JOIN tce.ugestora uges \n" +
                "              ON uges.id_ugestora = d.id_ugestora \n" +
                "       LEFT JOIN (SELECT ssao.id_dotacao AS id_dotacao, \n" +
                "                         Sum(CASE \n" +
                "                               WHEN sstao.nu_tipoalteracao IN ( 5, 11, 12, 13 ) THEN ( ssao.vl_alteracao * -1 ) \n" +
                "                               ELSE ssao.vl_alteracao \n" +
                "                             END)        AS valor_tipo_scd, \n" +
                "                         Sum(CASE \n" +
                "                               WHEN ssao.dt_mesreferencia = "+mes+" THEN 0 \n" +
                "                               ELSE ( CASE \n" +
                "                                        WHEN sstao.nu_tipoalteracao IN ( 5, 11, 12, 13 ) THEN ( ssao.vl_alteracao * -1 ) \n" +
                "                                        ELSE ssao.vl_alteracao \n" +
                "                                      END ) \n" +
                "                             END)        AS valor_tipo_cd, \n" +
                "                         Sum(CASE \n" +
                "                               WHEN sstao.nu_tipoalteracao IN ( 5, 11, 12, 13 ) THEN 0.00 \n" +
                "                               ELSE ssao.vl_alteracao \n" +
                "                             END)        AS suplementacao, \n" +
                "                         Sum(CASE \n" +
                "                               WHEN sstao.nu_tipoalteracao IN ( 5, 11, 12, 13 ) THEN ( ssao.vl_alteracao ) \n" +
                "                               ELSE 0.00 \n" +
                "                             END)        AS anulacao \n" +
                "                  FROM   tce.atualizacao_orcamentaria ssao \n" +
                "                         LEFT JOIN tce.tipo_alteracaoorcamentaria sstao \n" +
                "                                ON ssao.id_tipoalteracao = sstao.id_tipoalteracao \n" +
                "                  WHERE  ssao.dt_mesreferencia <= "+mes+" \n" +
                "                  GROUP  BY ssao.id_dotacao) ao \n" +
                "              ON ao.id_dotacao = d.id_dotacao \n" +
                "       LEFT JOIN (SELECT ssse.id_dotacao                     AS id_dotacao, \n" +
                "                         Sum (( CASE \n" +
                "                                  WHEN sssee.vl_estorno_ate_mes IS NULL THEN 0.0 \n" +
                "                                  ELSE sssee.vl_estorno_ate_mes \n" +
                "                                END ) - ( CASE \n" +
                "                                            WHEN ssse.vl_empenho IS NULL THEN 0.00 \n" +
                "                                            ELSE ssse.vl_empenho \n" +
                "                                          END ))             AS total_empenho_scd, \n" +
                "                         Sum (CASE \n" +
                "                                WHEN ssse.dt_mesreferencia = "+mes+" THEN 0.00 \n" +
                "                                ELSE ( sssee.vl_estorno_no_mes - ( CASE \n" +
                "                                                                     WHEN ssse.vl_empenho IS NULL THEN 0.00 \n" +
                "                                                                     ELSE ssse.vl_empenho \n" +
                "                                                                   END ) ) \n" +
                "                              END)                           AS total_empenho_cd, \n" +
                "                         Sum (( CASE \n" +
                "                                  WHEN ssse.vl_empenho IS NULL THEN 0.00 \n" +
                "                                  ELSE ssse.vl_empenho \n" +
                "                                END ) * -1)                  AS desp_emp_ate_mes, \n" +
                "                         Sum (CASE \n" +
                "                                WHEN ssse.dt_mesreferencia = "+mes+" THEN ( ( CASE \n" +
                "                                                                           WHEN ssse.vl_empenho IS NULL THEN 0.00 \n" +
                "                                                                           ELSE ssse.vl_empenho \n" +
                "                                                                         END ) * -1 ) \n" +
                "                                ELSE 0.00 \n" +
                "                              END)                           AS desp_emp_no_mes, \n" +
                "                         Sum (sssee.vl_estorno_ate_mes)      AS desp_anulada_ate_mes, \n" +
                "                         Sum (sssee.vl_estorno_no_mes)       AS desp_anulada_no_mes, \n" +
                "                         Sum (sl.vl_liquida_ate_mes)         AS desp_liquidada_ate_mes, \n" +
                "                         Sum (sl.vl_liquida_no_mes)          AS desp_liquidada_no_mes, \n" +
                "                         Sum (sle.vl_estornoliquida_ate_mes) AS desp_liquidada_extorno_ate_mes, \n" +
                "                         Sum (sle.vl_estornoliquida_no_mes)  AS desp_liquidada_extorno_no_mes, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN ( sp.vl_pagamento_ate_mes ) IS NULL THEN 0.0 \n" +
                "                                 ELSE sp.vl_pagamento_ate_mes \n" +
                "                               END ))                        AS desp_paga_ate_mes, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN ( sp.vl_pagamento_no_mes ) IS NULL THEN 0.0 \n" +
                "                                 ELSE sp.vl_pagamento_no_mes \n" +
                "                               END ))                        AS desp_paga_no_mes, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN ( sr.vl_retencao_ate_mes ) IS NULL THEN 0.0 \n" +
                "                                 ELSE sr.vl_retencao_ate_mes \n" +
                "                               END ))                        AS desp_retida_ate_mes, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN ( sr.vl_retencao_no_mes ) IS NULL THEN 0.0 \n" +
                "                                 ELSE sr.vl_retencao_no_mes \n" +
                "                               END ))                        AS desp_retida_no_mes, \n" +
                "                         Sum(( CASE \n" +
                "                                 WHEN ( spe.vl_estornopagamento_ate_mes ) IS NULL THEN 0.0 \n" +
                "                                 ELSE spe.vl_estornopagamento_ate_mes \n" +
                "                               END ))                        AS desp_paga_extorno_ate_mes, \n" +
                "                         Sum (( CASE \n" +
                "                                  WHEN ( spe.vl_estornopagamento_no_mes ) IS NULL THEN 0.0 \n" +
                "                                  ELSE spe.vl_estornopagamento_no_mes \n" +
                "                                END ))                       AS desp_paga_extorno_no_mes, \n" +
                "                         Sum (empRef.vl_reforco_ate_mes)     AS reforco_ate_mes, \n" +
                "                         Sum (empRef.vl_reforco_no_mes)      AS reforco_no_mes \n" +
                "                  FROM   tce.empenho ssse \n" +
                "                         LEFT JOIN (SELECT empReforco.id_empenhos AS id_empenho, \n" +
                "                                           Sum (CASE \n" +
                "                                                  WHEN empReforco.vl_reforco IS NULL THEN 0.00 \n" +
                "                                                  ELSE empReforco.vl_reforco \n" +
                "                                                END)              AS vl_reforco_ate_mes, \n" +
                "                                           Sum (CASE \n" +
                "                                                  WHEN empReforco.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                                 WHEN empReforco.vl_reforco IS NULL THEN 0.00 \n" +
                "                                                                                                 ELSE empReforco.vl_reforco \n" +
                "                                                                                               END ) \n" +
                "                                                  ELSE 0.00 \n" +
                "                                                END)              AS vl_reforco_no_mes \n" +
                "                                    FROM   tce.empenhoreforco empReforco \n" +
                "                                    WHERE  empReforco.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND empReforco.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY empReforco.id_empenhos) empRef \n" +
                "                                ON ssse.id_empenhos = empRef.id_empenho \n" +
                "                         LEFT JOIN (SELECT ssssee.id_empenho AS id_empenho, \n" +
                "                                           Sum(( CASE \n" +
                "                                                   WHEN ssssee.vl_estorno IS NULL THEN 0.00 \n" +
                "                                                   ELSE ssssee.vl_estorno \n" +
                "                                                 END ))      AS vl_estorno_ate_mes, \n" +
                "                                           Sum (( CASE \n" +
                "                                                    WHEN ssssee.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                               WHEN ssssee.vl_estorno IS NULL THEN 0.00 \n" +
                "                                                                                               ELSE ssssee.vl_estorno \n" +
                "                                                                                             END ) \n" +
                "                                                    ELSE 0.00 \n" +
                "                                                  END ))     AS vl_estorno_no_mes \n" +
                "                                    FROM   tce.empenhoestorno ssssee \n" +
                "                                    WHERE  ssssee.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND ssssee.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY ssssee.id_empenho) sssee \n" +
                "                                ON ssse.id_empenhos = sssee.id_empenho \n" +
                "                         LEFT JOIN (SELECT ssl.id_empenhos AS id_empenho, \n" +
                "                                           Sum(( CASE \n" +
                "                                                   WHEN ssl.vl_liquida IS NULL THEN 0.00 \n" +
                "                                                   ELSE ssl.vl_liquida \n" +
                "                                                 END ))    AS vl_liquida_ate_mes, \n" +
                "                                           Sum (( CASE \n" +
                "                                                    WHEN ssl.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                            WHEN ssl.vl_liquida IS NULL THEN 0.00 \n" +
                "                                                                                            ELSE ssl.vl_liquida \n" +
                "                                                                                          END ) \n" +
                "                                                    ELSE 0.00 \n" +
                "                                                  END ))   AS vl_liquida_no_mes \n" +
                "                                    FROM   tce.liquidacao ssl \n" +
                "                                    WHERE  ssl.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND ssl.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY ssl.id_empenhos) AS sl \n" +
                "                                ON ssse.id_empenhos = sl.id_empenho \n" +
                "                         LEFT JOIN (SELECT ssle.id_empenho AS id_empenho, \n" +
                "                                           Sum(( CASE \n" +
                "                                                   WHEN ssle.vl_estornoliquida IS NULL THEN 0.00 \n" +
                "                                                   ELSE ssle.vl_estornoliquida \n" +
                "                                                 END ))    AS vl_estornoliquida_ate_mes, \n" +
                "                                           Sum (( CASE \n" +
                "                                                    WHEN ssle.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                             WHEN ssle.vl_estornoliquida IS NULL THEN 0.00 \n" +
                "                                                                                             ELSE ssle.vl_estornoliquida \n" +
                "                                                                                           END ) \n" +
                "                                                    ELSE 0.00 \n" +
                "                                                  END ))   AS vl_estornoliquida_no_mes \n" +
                "                                    FROM   tce.liquidacaoestorno ssle \n" +
                "                                    WHERE  ssle.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND ssle.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY ssle.id_empenho) AS sle \n" +
                "                                ON ssse.id_empenhos = sle.id_empenho \n" +
                "                         LEFT JOIN (SELECT ssp.id_empenhos AS id_empenho, \n" +
                "                                           Sum(( CASE \n" +
                "                                                   WHEN PG_ITEM.vl_pagamento IS NULL THEN 0.00 \n" +
                "                                                   ELSE PG_ITEM.vl_pagamento \n" +
                "                                                 END ))    AS vl_pagamento_ate_mes, \n" +
                "                                           Sum (( CASE \n" +
                "                                                    WHEN ssp.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                            WHEN PG_ITEM.vl_pagamento IS NULL THEN 0.00 \n" +
                "                                                                                            ELSE PG_ITEM.vl_pagamento \n" +
                "                                                                                          END ) \n" +
                "                                                    ELSE 0.00 \n" +
                "                                                  END ))   AS vl_pagamento_no_mes \n" +
                "                                    FROM   tce.pagamento ssp \n" +
                "                                           INNER JOIN tce.pagamento_item AS PG_ITEM \n" +
                "                                                   ON ssp.id_pagamentos = PG_ITEM.id_pagamentos AND PG_ITEM.DT_MESREFERENCIA = ssp.DT_MESREFERENCIA AND PG_ITEM.DT_ANOREFERENCIA = ssp.DT_ANOREFERENCIA\n" +
                "                                    WHERE  ssp.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND ssp.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY ssp.id_empenhos) AS sp \n" +
                "                                ON ssse.id_empenhos = sp.id_empenho \n" +
                "                         LEFT JOIN (SELECT ssp2.id_empenhos AS id_empenho, \n" +
                "                                           Sum(( CASE \n" +
                "                                                   WHEN ret.vl_retencao IS NULL THEN 0.00 \n" +
                "                                                   ELSE ret.vl_retencao \n" +
                "                                                 END ))     AS vl_retencao_ate_mes, \n" +
                "                                           Sum (( CASE \n" +
                "                                                    WHEN ssp2.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                             WHEN ret.vl_retencao IS NULL THEN 0.00 \n" +
                "                                                                                             ELSE ret.vl_retencao \n" +
                "                                                                                           END ) \n" +
                "                                                    ELSE 0.00 \n" +
                "                                                  END ))    AS vl_retencao_no_mes \n" +
                "                                    FROM   tce.pagamento ssp2 \n" +
                "                                           INNER JOIN tce.retencao ret \n" +
                "                                                   ON ssp2.id_pagamentos = ret.id_pagamentos AND ret.DT_MESREFERENCIA = ssp2.DT_MESREFERENCIA AND ret.DT_ANOREFERENCIA = ssp2.DT_ANOREFERENCIA\n" +
                "                                    WHERE  ssp2.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND ssp2.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY ssp2.id_empenhos) AS sr \n" +
                "                                ON ssse.id_empenhos = sr.id_empenho \n" +
                "                         LEFT JOIN (SELECT sspe.id_empenho AS id_empenho, \n" +
                "                                           Sum(( CASE \n" +
                "                                                   WHEN sspe.vl_estornopagamento IS NULL THEN 0.00 \n" +
                "                                                   ELSE sspe.vl_estornopagamento \n" +
                "                                                 END ))    AS vl_estornopagamento_ate_mes, \n" +
                "                                           Sum (( CASE \n" +
                "                                                    WHEN sspe.dt_mesreferencia = "+mes+" THEN ( CASE \n" +
                "                                                                                             WHEN sspe.vl_estornopagamento IS NULL THEN 0.00 \n" +
                "                                                                                             ELSE sspe.vl_estornopagamento \n" +
                "                                                                                           END ) \n" +
                "                                                    ELSE 0.00 \n" +
                "                                                  END ))   AS vl_estornopagamento_no_mes \n" +
                "                                    FROM   tce.pagamentoestorno sspe \n" +
                "                                    WHERE  sspe.dt_mesreferencia <= "+mes+" \n" +
                "                                           AND sspe.dt_anoreferencia = "+ano+" \n" +
                "                                    GROUP  BY sspe.id_empenho) AS spe \n" +
                "                                ON ssse.id_empenhos = spe.id_empenho \n" +
                "                  WHERE  ssse.dt_mesreferencia <= "+mes+" \n" +
                "                         AND ssse.dt_anoreferencia = "+ano+" \n" +
                "                  GROUP  BY ssse.id_dotacao) em \n" +
                "              ON em.id_dotacao = d.id_dotacao ";
    }
    
    
    /**
     * Builds a one-row summary for mes and ano. Revenue is split by the first digit of the TCE
     * code: 1 or 2 gives RECEITAORCAMENTARIA, 7 or 8 gives RECEITAINFRAORCAMENTARIA, and 9 gives
     * DEDUCOESRECEITA. Each value is the month's launches with ID_TIPORECEITALANCADA 1 minus those
     * with 2. Example: 1000 of type 1 and 40 of type 2 under codes starting with 1 give
     * RECEITAORCAMENTARIA 960. Here the launch type is matched by its ID column, while
     * getReceitaOrcamentaria matches NU_TIPORECEITALANCADA.
     */
    public static String getResumoReceita(String mes, String ano){
        // mes is an exact month in the movement totals: EMPENHADO, REFORCO, ESTORNOS, LIQUIDADO,
        // ESTORNOSLIQUIDACAO, PAGAMENTO (from PAGAMENTO_ITEM), ESTORNOSPAGAMENTO, RETENCOES, the
        // restos totals, the transfers, the extra revenue and expense, and the pension
        // contributions. Those figures therefore cover that month only and are not cumulative.
        // Budget changes are split by ID_TIPOALTERACAO into ACRESCIMOS (1 to 4, 6 to 10, 13 to 17)
        // and REDUCOES (5, 11, 12). EXTRA_RECEITA subtracts launch type 2 from type 1, and
        // EXTRA_DESPESA does the same with ID_ATUALIZACAODESPEXTRA.
        mes = numero(mes);
        // The forecasts RECEITAPREVISTA_ORCAMENTO and DEDUCOESRECEITA_ORCAMENTO read only month 1
        // of ano, split by whether the TCE code starts with 9. DESPESAFIXADA_ORCAMENTO and
        // RESERVACONTIGENCIA_ORCAMENTO sum VL_ORCADO of the month's dotações, split by whether the
        // function is the one with NU_FUNCAO 99. That lookup is a scalar subquery: two matching
        // functions raise an error, and none makes both comparisons unknown, which gives 0 in both
        // columns. The pension tables are filtered on ANOREFERENCIA, not DT_ANOREFERENCIA.
        ano = numero(ano);
        // Every column is a scalar subquery that does not refer to the UGESTORA row. Each managing
        // unit of ano therefore yields the same values, and DISTINCT collapses them into one row;
        // if ano has no UGESTORA row, the result is empty. Each revenue block joins two one-row
        // derived tables whose SUM is null when nothing matches, so both pass through COALESCE
        // before the subtraction. The pension figures come from CONTRIBUICAOPREVIDENCIARIAPATRONAL
        // (due, accounted, benefits paid directly, principal and interest paid) and from
        // CONTRIBUICAOPREVIDENCIARIASEGURADO (retained, accounted, principal and interest paid).
        return  "SELECT  distinct  \n" +
                "	(SELECT COALESCE(lancamento_receita.lancamento_receita,0) - COALESCE(estorno_lancamento_receita.estorno_lancamento_receita,0) \n" +
                "		FROM ( \n" +
                "			SELECT SUM(RO.VL_LANCAMENTOORC) as lancamento_receita FROM TCE.RECEITAORCAMENTARIA RO \n" +
                "			INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON RO.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA  \n" +
                "			INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA \n" +
                "			WHERE (CRO.NU_RECEITAORCTCE LIKE '1%' OR CRO.NU_RECEITAORCTCE LIKE '2%') AND RO.ID_TIPORECEITALANCADA = 1 AND RO.DT_MESREFERENCIA = "+mes+" AND RO.DT_ANOREFERENCIA = "+ano+" \n" +
                "		) as lancamento_receita, \n" +
                "		( \n" +
                "			SELECT SUM(RO.VL_LANCAMENTOORC) as estorno_lancamento_receita FROM TCE.RECEITAORCAMENTARIA RO \n" +
                "			INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON RO.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA  \n" +
                "			INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA \n" +
                "			WHERE (CRO.NU_RECEITAORCTCE LIKE '1%' OR CRO.NU_RECEITAORCTCE LIKE '2%') AND RO.ID_TIPORECEITALANCADA = 2 AND RO.DT_MESREFERENCIA = "+mes+" AND RO.DT_ANOREFERENCIA = "+ano+" \n" +
                "		) as estorno_lancamento_receita \n" +
                "	)	 \n" +
                "	AS RECEITAORCAMENTARIA,  \n" +
                "	(SELECT COALESCE(lancamento_receita.lancamento_receita,0) - COALESCE(estorno_lancamento_receita.estorno_lancamento_receita,0)  \n" +
                "		FROM ( \n" +
                "			SELECT SUM(RO.VL_LANCAMENTOORC) as lancamento_receita FROM TCE.RECEITAORCAMENTARIA RO \n" +
                "			INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON RO.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA  \n" +
                "			INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA \n" +
                "			WHERE (CRO.NU_RECEITAORCTCE LIKE '7%' OR CRO.NU_RECEITAORCTCE LIKE '8%') AND RO.ID_TIPORECEITALANCADA = 1 AND RO.DT_MESREFERENCIA = "+mes+" AND RO.DT_ANOREFERENCIA = "+ano+" \n" +
                "		) as lancamento_receita, \n" +
                "		( \n" +
                "			SELECT SUM(RO.VL_LANCAMENTOORC) as estorno_lancamento_receita FROM TCE.RECEITAORCAMENTARIA RO \n" +
                "			INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON RO.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA  \n" +
                "			INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA \n" +
                "			WHERE (CRO.NU_RECEITAORCTCE LIKE '7%' OR CRO.NU_RECEITAORCTCE LIKE '8%') AND RO.ID_TIPORECEITALANCADA = 2 AND RO.DT_MESREFERENCIA = "+mes+" AND RO.DT_ANOREFERENCIA = "+ano+" \n" +
                "		) as estorno_lancamento_receita \n" +
                "	) 	AS RECEITAINFRAORCAMENTARIA, \n" +
                "	(SELECT COALESCE(lancamento_receita.lancamento_receita,0) - COALESCE(estorno_lancamento_receita.estorno_lancamento_receita,0)  \n" +
                "		FROM ( \n" +
                "			SELECT SUM(RO.VL_LANCAMENTOORC) as lancamento_receita FROM TCE.RECEITAORCAMENTARIA RO \n" +
                "			INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON RO.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA  \n" +
                "			INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA \n" +
                "			WHERE CRO.NU_RECEITAORCTCE LIKE '9%' AND RO.ID_TIPORECEITALANCADA = 1 AND RO.DT_MESREFERENCIA = "+mes+" AND RO.DT_ANOREFERENCIA = "+ano+" \n" +
                "		) as lancamento_receita, \n" +
                "		( \n" +
                "			SELECT SUM(RO.VL_LANCAMENTOORC) as estorno_lancamento_receita FROM TCE.RECEITAORCAMENTARIA RO \n" +
                "			INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON RO.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA  \n" +
                "			INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA \n" +
                "			WHERE CRO.NU_RECEITAORCTCE LIKE '9%' AND RO.ID_TIPORECEITALANCADA = 2 AND RO.DT_MESREFERENCIA = "+mes+" AND RO.DT_ANOREFERENCIA = "+ano+" \n" +
                "		) as estorno_lancamento_receita \n" +
                "	) \n" +
                "	AS DEDUCOESRECEITA,     (SELECT COALESCE(SUM(VL_EMPENHO),0) FROM TCE.EMPENHO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS EMPENHADO,      (SELECT COALESCE(SUM(VL_REFORCO),0) FROM TCE.EMPENHOREFORCO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS REFORCO,      (SELECT COALESCE(SUM(VL_ESTORNO),0) FROM TCE.EMPENHOESTORNO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS ESTORNOS,     (SELECT COALESCE(SUM(VL_LIQUIDA),0) FROM TCE.LIQUIDACAO WHERE DT_MESREFERENCIA =  "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS LIQUIDADO,      (SELECT COALESCE(SUM(VL_ESTORNOLIQUIDA),0) FROM TCE.LIQUIDACAOESTORNO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS ESTORNOSLIQUIDACAO,     (SELECT COALESCE(SUM(VL_PAGAMENTO),0) FROM TCE.PAGAMENTO_ITEM WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS PAGAMENTO,      (SELECT COALESCE(SUM(VL_ESTORNOPAGAMENTO),0) FROM TCE.PAGAMENTOESTORNO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS ESTORNOSPAGAMENTO,      (SELECT COALESCE(SUM(VL_RETENCAO ),0) FROM TCE.RETENCAO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS RETENCOES,      (SELECT COALESCE(VL_PREVISTO_TABELA.VL_PREVISTO, 0) FROM \n" +
                "	(SELECT SUM(PR.VL_PREVISTO) AS VL_PREVISTO FROM TCE.PREVISAORECEITA PR INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON PR.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA WHERE CRO.NU_RECEITAORCTCE NOT LIKE '9%' AND PR.DT_MESREFERENCIA = 1 AND PR.DT_ANOREFERENCIA = "+ano+") AS VL_PREVISTO_TABELA) AS RECEITAPREVISTA_ORCAMENTO,     (SELECT COALESCE(VL_PREVISTO_TABELA.VL_PREVISTO, 0) FROM \n" +
                "	(SELECT SUM(PR.VL_PREVISTO) AS VL_PREVISTO FROM TCE.PREVISAORECEITA PR INNER JOIN TCE.RELACIONAMENTORECEITAORCAMENTARIA RRO ON PR.ID_RELRECEITAORCAMENTARIA = RRO.ID_RELRECEITAORCAMENTARIA INNER JOIN TCE.CODIGO_RECEITAORCAMENTARIA CRO ON CRO.ID_CODRECORCAMENTARIA = RRO.ID_CODRECORCAMENTARIA WHERE CRO.NU_RECEITAORCTCE LIKE '9%' AND PR.DT_MESREFERENCIA = 1 AND PR.DT_ANOREFERENCIA = "+ano+") AS VL_PREVISTO_TABELA) AS DEDUCOESRECEITA_ORCAMENTO,     (SELECT COALESCE(SUM(CASE WHEN DT_MESREFERENCIA = "+mes+" AND DT.ID_CODFUNCAO <> (SELECT ID_CODFUNCAO FROM TCE.CODIGO_FUNCAO WHERE NU_FUNCAO = 99) THEN DT.VL_ORCADO ELSE 0.0 END),0) FROM TCE.DOTACAO AS DT WHERE DT.DT_MESREFERENCIA = "+mes+" AND DT.DT_ANOREFERENCIA = "+ano+") AS DESPESAFIXADA_ORCAMENTO,      (SELECT COALESCE(SUM(CASE WHEN DT_MESREFERENCIA = "+mes+" AND DT.ID_CODFUNCAO =  (SELECT ID_CODFUNCAO FROM TCE.CODIGO_FUNCAO WHERE NU_FUNCAO = 99) THEN DT.VL_ORCADO ELSE 0.0 END),0) FROM TCE.DOTACAO AS DT WHERE DT.DT_MESREFERENCIA = "+mes+" AND DT.DT_ANOREFERENCIA = "+ano+") AS RESERVACONTIGENCIA_ORCAMENTO,     (SELECT COALESCE(SUM(VL_ALTERACAO),0) FROM TCE.ATUALIZACAO_ORCAMENTARIA WHERE ID_TIPOALTERACAO IN(1,2,3,4,6,7,8,9,10,13,14,15,16,17)  AND DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS ACRESCIMOS,     (SELECT COALESCE(SUM(VL_ALTERACAO),0) FROM TCE.ATUALIZACAO_ORCAMENTARIA WHERE ID_TIPOALTERACAO IN(5,11,12)  AND DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS REDUCOES,        (SELECT  \n" +
                "			(COALESCE(SUM(CASE WHEN ID_TIPORECEITALANCADA = 1 AND VL_LANCAMENTOEXTRA IS NOT NULL AND DT_MESREFERENCIA = "+mes+" THEN VL_LANCAMENTOEXTRA ELSE 0 END),0) - \n" +
                "             COALESCE(SUM(CASE WHEN ID_TIPORECEITALANCADA = 2 AND VL_LANCAMENTOEXTRA IS NOT NULL AND DT_MESREFERENCIA = "+mes+" THEN VL_LANCAMENTOEXTRA ELSE 0 END),0)) \n" +
                "     FROM TCE.RECEITAEXTRA WHERE DT_ANOREFERENCIA = "+ano+") AS EXTRA_RECEITA, \n" +
                "      (SELECT  \n" +
                "      	(COALESCE(SUM(CASE WHEN ID_ATUALIZACAODESPEXTRA = 1 AND VL_LANCAMENTOEXTRA IS NOT NULL AND DT_MESREFERENCIA = "+mes+" THEN VL_LANCAMENTOEXTRA ELSE 0 END),0) - \n" +
                "      	COALESCE(SUM(CASE WHEN ID_ATUALIZACAODESPEXTRA = 2 AND VL_LANCAMENTOEXTRA IS NOT NULL AND DT_MESREFERENCIA = "+mes+" THEN VL_LANCAMENTOEXTRA ELSE 0 END),0)) \n" +
                "       \n" +
                "     FROM TCE.DESPESAEXTRA WHERE DT_ANOREFERENCIA = "+ano+") AS EXTRA_DESPESA, \n" +
                "      (SELECT COALESCE(SUM(VL_EMPENHO),0) FROM TCE.RESTOINSCRITO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS RESTOS_INSCRICOESRESTOS, \n" +
                "      (SELECT COALESCE(SUM(VL_RETENCAO),0) FROM TCE.RETENCAORESTO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS RESTOSRETENCAO, \n" +
                "      (SELECT COALESCE(SUM(VL_CANCELRESTO),0) FROM TCE.CANCELAMENTORESTO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS RESTOS_ESTORNOSRESTOS, \n" +
                "      (SELECT COALESCE(SUM(VL_LIQUIDACAO),0) FROM TCE.LIQUIDACAORESTOS WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS RESTOS_LIQUIDACOESRESTOS, \n" +
                "      (SELECT COALESCE(SUM(VL_ESTORNO),0) FROM TCE.LIQUIDACAORESTOSESTORNO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+")  AS RESTOS_ESTORNOSLIQUIDACAORESTOS, \n" +
                "      (SELECT COALESCE(SUM(VL_PAGAMENTO),0) FROM TCE.PAGAMENTORESTO_ITEM WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+") AS RESTOS_PAGAMENTOSRESTOS, \n" +
                "      (SELECT COALESCE(SUM(VL_ESTORNO),0) FROM TCE.PAGAMENTORESTOESTORNO WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+")    AS RESTOS_ESTORNOSPAGTOSRESTOS, \n" +
                "      (SELECT COALESCE(SUM(VL_MENSALCONCEDIDO),0) FROM TCE.TRANSFERENCIACONCEDIDA WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+")  AS TRANSFERENCIAS_CONCEDIDAS, \n" +
                "      (SELECT COALESCE(SUM(VL_MENSALRECEBIDO),0)  FROM TCE.TRANSFERENCIARECEBIDA WHERE DT_MESREFERENCIA = "+mes+" AND DT_ANOREFERENCIA = "+ano+")   AS TRANSFERENCIAS_RECEBIDAS, \n" +
                /*Tabela Previdenciária Patronal*/                
                "      (SELECT COALESCE(SUM(VL_DEVIDO),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIAPATRONAL WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_DEVIDO, \n" +
                "      (SELECT COALESCE(SUM(VL_CONTABILIZADO),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIAPATRONAL WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_CONTABILIZADO_PATRONAL, \n" +
                "      (SELECT COALESCE(SUM(VL_BENEFICIOSPAGOSDIRETAMENTE),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIAPATRONAL WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_BENPGDIRETAMENTE, \n" +
                "      (SELECT COALESCE(SUM(VL_RECOLHIDOPRINCIPAL),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIAPATRONAL WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_RECOLHIDO_PRINCIPAL_PATRONAL, \n" +
                "      (SELECT COALESCE(SUM(VL_RECOLHIDOMULTASJUROS),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIAPATRONAL WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_RECOLHIDO_JUROS_PATRONAL, \n" +
                /*Tabela Previdenciária Segurado*/
                " 	   (SELECT COALESCE(SUM(VL_RETIDO),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIASEGURADO WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_RETIDO, \n" +
                "      (SELECT COALESCE(SUM(VL_CONTABILIZADO),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIASEGURADO WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_CONTABILIZADO, \n" +
                "      (SELECT COALESCE(SUM(VL_RECOLHIDOPRINCIPAL),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIASEGURADO WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_RECOLHIDO_PRINCIPAL_SEGURADO, \n" +
                "      (SELECT COALESCE(SUM(VL_RECOLHIDOMULTASJUROS),0)  FROM TCE.CONTRIBUICAOPREVIDENCIARIASEGURADO WHERE DT_MESREFERENCIA = "+mes+" AND ANOREFERENCIA = "+ano+") AS VL_RECOLHIDO_JUROS_SEGURADO \n" +
                " FROM tce.UGESTORA WHERE DT_ANOREFERENCIA = "+ano;
                
    }
}
