/*
 * Builds SQL text for revenue reports over tables in the tce schema, and returns it as plain
 * strings without opening any connection or running anything. A constant query totals forecast
 * revenue per unit, month, year and revenue code. Two static methods take a month and a year as
 * strings, convert each through numero into an int, and splice the resulting numbers into queries
 * over recorded revenue entries. Every query labels a revenue code by its first two characters
 * through a CASE table of category names. A prefix missing from that table gets a null label but
 * is still grouped and returned.
 */
package br.gov.pi.tce.sagres.sql;

/**
 * Holds no instance state: every member is static and the methods only concatenate strings, so
 * callers may invoke them in any order and as often as they like.
 */
public final class ConsultaRelatorioDerby extends ConsultaRelatorio {
	
	/**
	 * Sums VL_PREVISTO over every row of PREVISAORECEITA, with no month or year filter, giving one
	 * row per unit description, reference month, reference year, revenue code and code
	 * description. Left joins keep forecast rows whose relationship, code or unit is missing;
	 * those rows group under null unit or code values. The CASE label depends only on the
	 * two-character prefix, so a code starting with 17 gets 'Transferências Correntes' and one
	 * starting with 93 gets null. Its output labels DE_UGESTORA, DT_MESREFERENCIA,
	 * DT_ANOREFERENCIA, prefixo, codigo, subItemDesc, descricao and valor are the same set that
	 * getReceitaArrecadada returns.
	 */
	public final static String RELATORIO_RECEITA_PREVISTA = 
			"select ug.DE_UGESTORA, " +
					"prevRec.DT_MESREFERENCIA, " +
					"prevRec.DT_ANOREFERENCIA, " +
					"substr(codReceita.NU_RECEITAORCTCE,1,2) as prefixo, " +
					"codReceita.NU_RECEITAORCTCE as codigo, " +
					"codReceita.DE_RECEITAORCTCE as subItemDesc, " +
					"(case when substr(codReceita.NU_RECEITAORCTCE,1,2) = '10' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '11' then 'Receitas Tributárias' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '12' then 'Receita de Contribuições' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '13' then 'Receita Patrimonial' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '14' then 'Receita Agropecuária' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '15' then 'Receita Industrial' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '16' then 'Receita de Serviços' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '17' then 'Transferências Correntes' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '19' then 'Outras Receitas Correntes' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '20' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '21' then 'Receitas de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '22' then 'Alienação de Bens' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '23' then 'Amortização de Empréstimos' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '24' then 'Transferências de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '25' then 'Outras Receitas de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '70' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '71' then 'Receita Correntes' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '72' then 'Receita de Contribuições' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '73' then 'Receita Patrimonial' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '74' then 'Receita Agropecuária' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '75' then 'Receita Industrial' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '76' then 'Receita de Serviços' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '77' then 'Transferências Correntes' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '79' then 'Outras Receitas Correntes' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '80' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '81' then 'Receitas de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '82' then 'Alienação de Bens' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '83' then 'Amortização de Empréstimos' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '84' then 'Transferências de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '85' then 'Outras Receitas de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '90' or substr(codReceita.NU_RECEITAORCTCE,1,2) = '91' then 'Dedução de Receitas' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '92' then 'Dedução de Receitas de Capital' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '97' then 'Dedução de Receitas Correntes' " +
						"when substr(codReceita.NU_RECEITAORCTCE,1,2) = '98' then 'Dedução de Receitas de Capital' " +
					"end) as descricao, " +
					"sum(prevRec.VL_PREVISTO) valor " +
			"from tce.PREVISAORECEITA prevRec " +
				"LEFT join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on relRecOrc.ID_RELRECEITAORCAMENTARIA = prevRec.ID_RELRECEITAORCAMENTARIA " +
				"LEFT join tce.CODIGO_RECEITAORCAMENTARIA codReceita on codReceita.ID_CODRECORCAMENTARIA = relRecOrc.ID_CODRECORCAMENTARIA " +
				"LEFT join tce.UGESTORA ug on ug.ID_UGESTORA = relRecOrc.ID_UGESTORA " +
			"group by ug.DE_UGESTORA, " +
				"prevRec.DT_MESREFERENCIA, " +
				"prevRec.DT_ANOREFERENCIA, " +
				"substr(codReceita.NU_RECEITAORCTCE,1,2), " +
				"codReceita.NU_RECEITAORCTCE, " +
				"codReceita.DE_RECEITAORCTCE";
	
	/**
	 * Returns the collected-revenue query for one month and year, per unit and revenue code, net
	 * of reversal entries. Each argument goes through numero before concatenation, so text such as
	 * " 07 " becomes 7 in the SQL. A null, blank or non-numeric argument throws before any SQL is
	 * built: NullPointerException for null, NumberFormatException otherwise. Both values are
	 * inserted twice, once into the collected subquery and once into the reversal subquery, and
	 * must agree for the subtraction to compare the same period.
	 */
	public final static String getReceitaArrecadada(String mes, String ano) {	
		// Subquery noMes sums VL_LANCAMENTOORC of entries whose launch type number is 1, grouped
		// by code, unit and the relationship row's own month and year. Subquery noMesEstorno sums
		// type 2 entries grouped by code and unit only. The WHERE test on trl drops relationship
		// rows without a matching typed entry even though the joins are left joins, while the 'is
		// null' alternatives keep entries with an empty month or year. The outer left join
		// subtracts the reversal sum, defaulting to 0.00: 1500.00 collected and 200.00 reversed
		// give 1300.00, and with no reversal row the 1500.00 stays. Every noMes row of one code
		// and unit pair receives that pair's whole reversal total.
		return "select noMes.ug_des as DE_UGESTORA, " +
					"noMes.mes as DT_MESREFERENCIA, " +
					"noMes.ano as DT_ANOREFERENCIA, " +
					"noMes.prefixoNoMes as prefixo, " +
					"noMes.subItem as subItemDesc, " +
					"noMes.descricaoNoMes as descricao, " +
					"noMes.codigo as codigo, " +
					"(case when noMes.valorNoMes is null then 0.00 else noMes.valorNoMes end)-" +
					"(case when noMesEstorno.valorEstornoNoMes is null then 0.00 else noMesEstorno.valorEstornoNoMes end) as valor " +
				 "from " +
					"(select substr(cro.NU_RECEITAORCTCE,1,2) as prefixoNoMes, " +
						"cro.DE_RECEITAORCTCE as subItem," +
						"cro.NU_RECEITAORCTCE as codigo, " +
						"ug.DE_UGESTORA as ug_des, " +
						"relRecOrc.ID_UGESTORA as ug_id, " +
						"relRecOrc.DT_MESREFERENCIA as mes, " +
						"relRecOrc.DT_ANOREFERENCIA as ano, " +
						"(case when substr(cro.NU_RECEITAORCTCE,1,2) = '10' or substr(cro.NU_RECEITAORCTCE,1,2) = '11' then 'Receita Tributária' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '12' then 'Receita de Contribuições' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '13' then 'Receita Patrimonial' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '14' then 'Receita Agropecuária'" +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '15' then 'Receita Industrial' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '16' then 'Receita de Serviços' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '17' then 'Transferências Correntes' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '19' then 'Outras Receitas Correntes' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '20' or substr(cro.NU_RECEITAORCTCE,1,2) = '21' then 'Receitas de Capital' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '22' then 'Alienação de Bens' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '23' then 'Amortização de Empréstimos' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '24' then 'Transferências de Capital' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '25' then 'Outras Receitas de Capital' " + 
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '70' or substr(cro.NU_RECEITAORCTCE,1,2) = '71' then 'Receita Correntes' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '72' then 'Receita de Contribuições' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '73' then 'Receita Patrimonial' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '74' then 'Receita Agropecuária' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '75' then 'Receita Industrial' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '76' then 'Receita de Serviços' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '77' then 'Transferências Correntes' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '79' then 'Outras Receitas Correntes' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '80' or substr(cro.NU_RECEITAORCTCE,1,2) = '81' then 'Receitas de Capital' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '82' then 'Alienação de Bens' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '83' then 'Amortização de Empréstimos' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '84' then 'Transferências de Capital' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '85' then 'Outras Receitas de Capital' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '90' or substr(cro.NU_RECEITAORCTCE,1,2) = '91' then 'Dedução de Receitas' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '92' then 'Dedução de Receitas de Capital' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '97' then 'Dedução de Receitas Correntes' " +
							"when substr(cro.NU_RECEITAORCTCE,1,2) = '98' then 'Dedução de Receitas de Capital' " +
						"end) as descricaoNoMes, " +
						"(case when sum(recOrcamentaria.VL_LANCAMENTOORC) is null " +
							"then 0.00 " +
							"else sum(recOrcamentaria.VL_LANCAMENTOORC)" +
						"end) valorNoMes " +
			"from tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc " +
				"left join tce.RECEITAORCAMENTARIA recOrcamentaria on recOrcamentaria.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA " +
				"left join tce.CODIGO_RECEITAORCAMENTARIA cro on cro.ID_CODRECORCAMENTARIA = relRecOrc.ID_CODRECORCAMENTARIA " +
				"left join tce.TIPO_RECEITA_LANCADA trl on recOrcamentaria.ID_TIPORECEITALANCADA = trl.ID_TIPORECEITALANCADA " +
				"left join tce.UGESTORA ug on ug.ID_UGESTORA = relRecOrc.ID_UGESTORA " +
			"where (trl.NU_TIPORECEITALANCADA = 1) " +
				"and (recOrcamentaria.DT_ANOREFERENCIA = " + numero(ano) + " or recOrcamentaria.DT_ANOREFERENCIA is null) " +
				"and (recOrcamentaria.DT_MESREFERENCIA = " + numero(mes) + " or recOrcamentaria.DT_MESREFERENCIA is null) " +
			"group by substr(cro.NU_RECEITAORCTCE,1,2), " +
				"(case when substr(cro.NU_RECEITAORCTCE,1,2) = '10' or substr(cro.NU_RECEITAORCTCE,1,2) = '11' then 'Receitas Tributárias' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '12' then 'Receita de Contribuições' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '13' then 'Receita Patrimonial' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '14' then 'Receita Agropecuária'" +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '15' then 'Receita Industrial' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '16' then 'Receita de Serviços' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '17' then 'Transferências Correntes' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '19' then 'Outras Receitas Correntes' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '20' or substr(cro.NU_RECEITAORCTCE,1,2) = '21' then 'Receitas de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '22' then 'Alienação de Bens' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '23' then 'Amortização de Empréstimos' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '24' then 'Transferências de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '25' then 'Outras Receitas de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '70' or substr(cro.NU_RECEITAORCTCE,1,2) = '71' then 'Receita Correntes' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '72' then 'Receita de Contribuições' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '73' then 'Receita Patrimonial' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '74' then 'Receita Agropecuária' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '75' then 'Receita Industrial' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '76' then 'Receita de Serviços' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '77' then 'Transferências Correntes' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '79' then 'Outras Receitas Correntes' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '80' or substr(cro.NU_RECEITAORCTCE,1,2) = '81' then 'Receitas de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '82' then 'Alienação de Bens' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '83' then 'Amortização de Empréstimos' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '84' then 'Transferências de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '85' then 'Outras Receitas de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '90' or substr(cro.NU_RECEITAORCTCE,1,2) = '91' then 'Dedução de Receitas' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '92' then 'Dedução de Receitas de Capital' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '97' then 'Dedução de Receitas Correntes' " +
					"when substr(cro.NU_RECEITAORCTCE,1,2) = '98' then 'Dedução de Receitas de Capital' " +
				"end), " +
				"cro.DE_RECEITAORCTCE, " +
				"cro.NU_RECEITAORCTCE, " +
				"ug.DE_UGESTORA," +
				"relRecOrc.ID_UGESTORA, " +
				"relRecOrc.DT_MESREFERENCIA, " +
				"relRecOrc.DT_ANOREFERENCIA) noMes " +
			"left join " +
				"(select substr(cro.NU_RECEITAORCTCE,1,2) as prefixoEstornoNoMes," +
					"cro.DE_RECEITAORCTCE as descricao," +
					"cro.NU_RECEITAORCTCE as codigo," +
					"relRecOrc.ID_UGESTORA as ug_id, " +
					"(case when sum(recOrcamentaria.VL_LANCAMENTOORC) is null " +
						"then 0.00 " +
						"else sum(recOrcamentaria.VL_LANCAMENTOORC)" +
					"end) valorEstornoNoMes " +
				"from tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc " +
					"left join tce.RECEITAORCAMENTARIA recOrcamentaria on recOrcamentaria.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA " +
					"left join tce.CODIGO_RECEITAORCAMENTARIA cro on cro.ID_CODRECORCAMENTARIA = relRecOrc.ID_CODRECORCAMENTARIA " +
					"left join tce.TIPO_RECEITA_LANCADA trl on recOrcamentaria.ID_TIPORECEITALANCADA = trl.ID_TIPORECEITALANCADA " +
				"where (trl.NU_TIPORECEITALANCADA = 2) " +
					"and (recOrcamentaria.DT_ANOREFERENCIA = " + numero(ano) + " or recOrcamentaria.DT_ANOREFERENCIA is null) " +
					"and (recOrcamentaria.DT_MESREFERENCIA = " + numero(mes) + " or recOrcamentaria.DT_MESREFERENCIA is null) " +
				"group by substr(cro.NU_RECEITAORCTCE,1,2), " +
					"cro.DE_RECEITAORCTCE, " +
					"cro.NU_RECEITAORCTCE, " +
					"relRecOrc.ID_UGESTORA) noMesEstorno on(noMesEstorno.codigo = noMes.codigo and noMesEstorno.ug_id = noMes.ug_id) " +
			"order by noMes.codigo";
	}
	
	/**
	 * Returns a query that compares, for each two-character prefix of the relationship's
	 * NU_RECORCAMENTARIAUG code, the amount entered in the given month with the amount entered
	 * from the start of the given year through that month. Arguments pass through numero exactly
	 * as in getReceitaArrecadada and throw the same exceptions. It applies no launch-type filter
	 * and no unit grouping, so entries of all types and all units add up together. Its CASE table
	 * covers fewer prefixes than the other queries, with nothing for 10, 20, 70, the 80s, 90 or
	 * 98.
	 */
	public final static String getReceitaArrecadadaDespEmpenhada(String mes, String ano) {	
		// noMes keeps entries of month mes and ateMes keeps entries of months up to and including
		// mes, both within year ano. Inner joins drop entries without a relationship row. Grouping
		// by the prefix and a CASE derived from it yields one row per prefix, so the join attaches
		// at most one running total per row. With mes 3, month-3 entries of 400.00 and months 1 to
		// 3 totalling 1000.00 give valorNoMes 400.00 and valorAteMes 1000.00. A prefix seen only
		// in earlier months is absent, because noMes is the left side. A null prefix never equals
		// anything, so its valorAteMes is null.
		return "select * from " +
				"(select substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) as prefixoNoMes, " +
					"(case when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '11' then 'Receita Tributária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '12' then 'Receita de Contribuições' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '13' then 'Receita Patrimonial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '14' then 'Receita Agropecuária'" +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '15' then 'Receita Industrial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '16' then 'Receita de Serviços' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '17' then 'Transferências Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '19' then 'Outras Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '21' then 'Operações de Crédito' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '22' then 'Alienação de Bens' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '23' then 'Amortização de Empréstimos' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '24' then 'Transferências de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '25' then 'Outras Receitas de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '71' then 'Receita Tributária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '72' then 'Receita de Contribuições' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '73' then 'Receita Patrimonial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '74' then 'Receita Agropecuária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '75' then 'Receita Industrial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '76' then 'Receita de Serviços' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '77' then 'Transferências Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '79' then 'Outras Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '91' then 'Dedução de Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '92' then 'Dedução de Receitas de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '97' then 'Dedução de Receitas Correntes' " +
					"end) as descricaoNoMes, " +
					"sum(recOrcamentaria.VL_LANCAMENTOORC) valorNoMes " +
				"from tce.RECEITAORCAMENTARIA recOrcamentaria " +
					"inner join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on recOrcamentaria.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA " +
				"where recOrcamentaria.DT_ANOREFERENCIA = " + numero(ano) + " and recOrcamentaria.DT_MESREFERENCIA = " + numero(mes) + " " +
				"group by substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2), "+ 
							"(case when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '11' then 'Receita Tributária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '12' then 'Receita de Contribuições' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '13' then 'Receita Patrimonial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '14' then 'Receita Agropecuária'" +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '15' then 'Receita Industrial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '16' then 'Receita de Serviços' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '17' then 'Transferências Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '19' then 'Outras Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '21' then 'Operações de Crédito' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '22' then 'Alienação de Bens' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '23' then 'Amortização de Empréstimos' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '24' then 'Transferências de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '25' then 'Outras Receitas de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '71' then 'Receita Tributária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '72' then 'Receita de Contribuições' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '73' then 'Receita Patrimonial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '74' then 'Receita Agropecuária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '75' then 'Receita Industrial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '76' then 'Receita de Serviços' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '77' then 'Transferências Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '79' then 'Outras Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '91' then 'Dedução de Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '92' then 'Dedução de Receitas de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '97' then 'Dedução de Receitas Correntes' " +
				"end)) as noMes " +
			"left join " +
				"(select substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) as prefixoAteMes, " +
					"sum(recOrcamentaria.VL_LANCAMENTOORC) valorAteMes " +
				"from tce.RECEITAORCAMENTARIA recOrcamentaria " +
					"inner join tce.RELACIONAMENTORECEITAORCAMENTARIA relRecOrc on recOrcamentaria.ID_RELRECEITAORCAMENTARIA = relRecOrc.ID_RELRECEITAORCAMENTARIA " +
				"where recOrcamentaria.DT_ANOREFERENCIA = " + numero(ano) + " and recOrcamentaria.DT_MESREFERENCIA <= " + numero(mes) + " " +
				"group by substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2), "+ 
							"(case when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '11' then 'Receita Tributária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '12' then 'Receita de Contribuições' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '13' then 'Receita Patrimonial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '14' then 'Receita Agropecuária'" +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '15' then 'Receita Industrial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '16' then 'Receita de Serviços' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '17' then 'Transferências Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '19' then 'Outras Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '21' then 'Operações de Crédito' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '22' then 'Alienação de Bens' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '23' then 'Amortização de Empréstimos' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '24' then 'Transferências de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '25' then 'Outras Receitas de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '71' then 'Receita Tributária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '72' then 'Receita de Contribuições' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '73' then 'Receita Patrimonial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '74' then 'Receita Agropecuária' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '75' then 'Receita Industrial' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '76' then 'Receita de Serviços' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '77' then 'Transferências Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '79' then 'Outras Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '91' then 'Dedução de Receitas Correntes' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '92' then 'Dedução de Receitas de Capital' " +
					"when substr(relRecOrc.NU_RECORCAMENTARIAUG,1,2) = '97' then 'Dedução de Receitas Correntes' " +
				"end)) as ateMes on prefixoNoMes = prefixoAteMes " +
			"order by prefixonomes";
	}
	
	/**
	 * Converts a month or year argument to int, so that only the decimal text of a parsed integer
	 * reaches the SQL string. Both query methods use it for every value they splice in.
	 */
	private static int numero(String valor) {
		// trim runs first because Integer.parseInt rejects surrounding whitespace: " 2 " gives 2,
		// and "03" gives 3 with its leading zero dropped. An empty string after trimming, a bare
		// sign, any non-digit or a value beyond int range throws NumberFormatException, and a null
		// argument throws NullPointerException at trim. A negative value such as "-1" parses and
		// is passed on unchanged.
		return Integer.parseInt(valor.trim());
	}
}
