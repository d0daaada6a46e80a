/*
 * Computes budget-execution totals for empenhos, dotações and restos inscritos by running JPQL sum
 * queries through an EntityManager the caller passes in. It also holds small helpers for a Swing
 * yes/no dialog, UnidadeGestora checks, an NF-e access-key check digit and display numbering of
 * import classes. Every total starts at BigDecimal.ZERO and stays zero when the query yields null
 * or throws, so callers can add and subtract results without null checks. Composite totals call
 * the single-query methods, each running its own query. The class keeps no state.
 */
package br.gov.pi.tce.sagres.utilssagres;

import br.gov.pi.tce.sagres.entity.v2020.ClasseImportacao;
import br.gov.pi.tce.sagres.entity.v2020.UnidadeGestora;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JOptionPane;

public class UtilsSagres {

	/**
	 * Retorna o valor total de estorno do empenho
	 */
	public static BigDecimal getTotalEmpenhoEstornado(EntityManager em, int idEmpenho, Short anoReferencia) {
		BigDecimal totalEstorno = BigDecimal.ZERO;

		try {
			// The id and year are concatenated into the query text, and grouping by the empenho
			// number yields one row per empenho; when nothing matches, getSingleResult throws
			// NoResultException, which the empty catch absorbs, leaving the zero set above.
			totalEstorno = (java.math.BigDecimal) em.createQuery("select sum(valorEstorno) From EmpenhoEstorno r " +
			                                                     " where r.empenho.idEmpenhos = " + idEmpenho + " and r.anoReferencia =  " +
			                                                     anoReferencia + " group by r.empenho.numeroEmpenho").getSingleResult();
			// Guards against a null sum so the method never returns null.
			if(totalEstorno == null) {
				totalEstorno = BigDecimal.ZERO;
			}
		} catch(Exception ex) {
		}

		return totalEstorno;
	}

	/**
	 * Retorna o valor total utilizado da dotação
	 */
	public static BigDecimal getTotalUtilizado(EntityManager em, int idDotacao) {
		BigDecimal totalEmpenhado = BigDecimal.ZERO;
		try {
			// Sums the value of every empenho charged to the dotação with no year filter, so the
			// result spans all years recorded for it.
			totalEmpenhado = (java.math.BigDecimal) em.createQuery("select sum(valorEmpenho) From Empenho r " +
			                                                       "where r.dotacao.idDotacao = " + idDotacao +
			                                                       "  group by r.dotacao.idDotacao").getSingleResult();
			if(totalEmpenhado == null) {
				totalEmpenhado = BigDecimal.ZERO;
			}
		} catch(Exception e) {
		}

		BigDecimal totalEstornado = BigDecimal.ZERO;
		try {
			// Estornos are reached through their empenho's dotação, so they are summed over the
			// same set of empenhos as the query above.
			totalEstornado = (java.math.BigDecimal) em.createQuery("select sum(valorEstorno) from EmpenhoEstorno r " +
			                                                       "where r.empenho.dotacao.idDotacao = " + idDotacao +
			                                                       " group by r.empenho.dotacao.idDotacao").getSingleResult();
			if(totalEstornado == null) {
				totalEstornado = BigDecimal.ZERO;
			}
		} catch(Exception e) {
		}

		// Both parts default to zero; e.g. 5000 empenhado and 1200 estornado give 3800, and with
		// no estornos the full 5000 is returned.
		return totalEmpenhado.subtract(totalEstornado);
	}

	/**
	 * Retorna a liquidação do empenho
	 */
	public static BigDecimal getTotalEmpenhoLiquidado(EntityManager em, int idEmpenho, Short anoReferencia) {
		BigDecimal totalLiquidado = BigDecimal.ZERO;

		try {
			// Same pattern as the estorno total, reading Liquidacao rows for the empenho and year.
			totalLiquidado = (java.math.BigDecimal) em.createQuery("select sum(valorLiquidacao) From Liquidacao r " +
			                                                       " where r.empenho.idEmpenhos = " + idEmpenho + " and r.anoReferencia =  " +
			                                                       anoReferencia + " group by r.empenho.numeroEmpenho").getSingleResult();
			if(totalLiquidado == null) {
				totalLiquidado = BigDecimal.ZERO;
			}
		} catch(Exception ex) {
		}

		return totalLiquidado;
	}

	/**
	 * Retorna a total liquidado no resto
	 */
	public static BigDecimal getTotalRestoInscritoLiquidado(EntityManager em, int idRestosInscritos, Short anoReferencia) {
		BigDecimal totalLiquidado = BigDecimal.ZERO;

		try {
			// Liquidations of restos are matched through restoInscrito rather than empenho and
			// grouped by its empenho number.
			totalLiquidado = (java.math.BigDecimal) em.createQuery("select sum(valorLiquidacao) From LiquidacaoRestos r " +
			                                                       " where r.restoInscrito.idRestosInscritos = " + idRestosInscritos + " and " +
			                                                       "r.anoReferencia =  " + anoReferencia + " group by r.restoInscrito.numeroEmpenho").getSingleResult();
			if(totalLiquidado == null) {
				totalLiquidado = BigDecimal.ZERO;
			}
		} catch(Exception ex) {
		}

		return totalLiquidado;
	}

	/**
	 * Retorna a retenção do empenho
	 */
	public static BigDecimal getTotalEmpenhoRetencao(EntityManager em, int idEmpenho, Short anoReferencia) {
		BigDecimal totalRetencao = BigDecimal.ZERO;

		try {

			// Retentions hang off pagamentos, so the empenho is reached through r.pagamento.
			totalRetencao = (java.math.BigDecimal) em.createQuery("select sum(valorRetencao) From Retencao r " +
			                                                      " where r.pagamento.empenho.idEmpenhos = " +
			                                                      idEmpenho + " and r.anoReferencia =  " + anoReferencia + " group by " +
			                                                      "r.pagamento.empenho.numeroEmpenho").getSingleResult();
			if(totalRetencao == null) {
				totalRetencao = BigDecimal.ZERO;
			}

		} catch(Exception ex) {
		}

		return totalRetencao;
	}

	/**
	 * Retorna a soma do total pago e do total retido do empenho
	 */
	public static BigDecimal getTotalEmpenhoPagamentoRetencao(EntityManager em, int idEmpenho, Short anoReferencia) {

		// Each call runs its own query and returns zero at worst, so the sum is never null; e.g.
		// 700 paid plus 300 retained gives 1000.
		BigDecimal totalPagamento = UtilsSagres.getTotalEmpenhoPago(em, idEmpenho, anoReferencia);
		BigDecimal totalRetencao = UtilsSagres.getTotalEmpenhoRetencao(em, idEmpenho, anoReferencia);
		return totalPagamento.add(totalRetencao);
	}

	public static BigDecimal getTotalEmpenhoPagoEstornado(EntityManager em, int idEmpenho, Short anoReferencia) {
		BigDecimal totalEstornado = BigDecimal.ZERO;

		try {
			// Reads PagamentoEstorno rows, which reference the empenho directly rather than
			// through a pagamento.
			totalEstornado = (java.math.BigDecimal) em.createQuery("select sum(valorEstorno) From PagamentoEstorno r " +
			                                                  " where r.empenho.idEmpenhos = " + idEmpenho + " and r.anoReferencia =  " +
			                                                  anoReferencia + " group by r.empenho.numeroEmpenho").getSingleResult();
			if(totalEstornado == null) {
				totalEstornado = BigDecimal.ZERO;
			}

		} catch(Exception ex) {
		}

		return totalEstornado;
	}

	public static BigDecimal getTotalEmpenhoPago(EntityManager em, int idEmpenho, Short anoReferencia) {
		BigDecimal totalPago = BigDecimal.ZERO;

		try {
			// Joins items to their pagamento by id, so the total is the sum of item values over
			// all pagamentos of the empenho in that year.
			totalPago = (java.math.BigDecimal) em.createQuery("select sum(i.valorPagamento) From ItemPagamento i, Pagamento r " +
			                                                  " where r.empenho.idEmpenhos = " + idEmpenho + " and r.idPagamentos = i.pagamento.idPagamentos and " +
			                                                  "r.anoReferencia =  " + anoReferencia + " group by r.empenho.numeroEmpenho").getSingleResult();
			if(totalPago == null) {
				totalPago = BigDecimal.ZERO;
			}

		} catch(Exception ex) {
		}

		return totalPago;
	}

	/**
	 * Verifica se o valor liquidado é maior que o saldo do empenho
	 * (valor do empenho menos os estornos)
	 */
	public static boolean isSaldoEmpenhoMenor(BigDecimal totalLiquidado, BigDecimal valorEmpenho, EntityManager em, int idEmpenho, Short anoReferencia) {
		// The balance is the empenho value minus its estornos for the year, e.g. 1000 minus 200
		// gives 800.
		BigDecimal saldoEmpenho = valorEmpenho.subtract(UtilsSagres.getTotalEmpenhoEstornado(em, idEmpenho, anoReferencia));
		// BigDecimal.compareTo returns 1 only when greater, so liquidated 900 against 800 yields
		// true while an equal 800 yields false; scale is ignored, so 800.00 counts as equal to
		// 800.
		return (totalLiquidado.compareTo(saldoEmpenho) == 1);
	}

	public static int perguntar(Component component, String texto, String barraTitulo) {
		String[] opcoes = {"Sim", "Não"};
		// Returns the index of the chosen button, 0 for "Sim" and 1 for "Não", or
		// JOptionPane.CLOSED_OPTION (-1) if the dialog is closed; "Não" starts as the selected
		// option.
		return JOptionPane.showOptionDialog(component, texto, barraTitulo,
		                                    JOptionPane.YES_NO_OPTION,
		                                    JOptionPane.QUESTION_MESSAGE,
		                                    null,
		                                    opcoes,
		                                    "Não");
	}

	public static boolean isPrefeitura(UnidadeGestora ug) {
		// Decided only by the code's suffix, e.g. "123001" counts as prefeitura; a null code
		// throws NullPointerException.
		return ug.getCodigoUG().endsWith("001");
	}

	public static boolean isCamara(UnidadeGestora ug) {
		// Same suffix rule with "002", so a code matches at most one of the two checks.
		return ug.getCodigoUG().endsWith("002");
	}

	/**
	 * método para informar se o mes é o primeiro mes de op no exercício.
	 */
	public static boolean isMesInicial(UnidadeGestora pUnidadeGestora) {
		// Comparing intValue() results compares the numbers rather than boxed object references;
		// either month being null throws.
		return (pUnidadeGestora.getMesReferencia().intValue() == pUnidadeGestora.getMesInicial().intValue());
	}

	// Valida o dígito verificador (módulo 11) da chave de acesso da NF-e
	public boolean validarChaveAcessoNFE(String numDado) {

		int dig = 0;

		int numDig = 1;

		int limMult = 9;

		boolean x10 = false;

		// The last character is the check digit as written and the rest is the data it must match,
		// so the input needs at least one character.
		String ultimoDigito = numDado.substring(numDado.length() - 1);

		numDado = numDado.substring(0, numDado.length() - 1 );

		// With x10 false, numDig is 1, the outer loop runs once and the plain soma % 11 branch is
		// taken.
		if (!x10) numDig = 1;

		String dado = numDado;
		for (int n = 1; n <= numDig; n++) {
			int soma = 0;
			int mult = 2;
			// Walks the digits right to left with weights 2, 3, …, 9 and then back to 2; any
			// non-digit character makes the key invalid at once.
			for (int i = dado.length(); i >= 1; i--) {
				if (!dado.substring(i - 1, i).matches("[0-9]+")) return false;
				soma += (mult * Integer.parseInt(dado.substring(i - 1, i)));
				if (++mult > limMult) mult = 2;
			}
			if (x10)
				dig = ((soma * 10) % 11) % 10;
			else
				dig = soma % 11;
			// Remainders 0 and 1 map to digit 0, others to 11 minus the remainder; e.g. data "12"
			// gives 2×2 + 1×3 = 7, remainder 7, digit 4, so "124" validates.
			if (dig == 0 || dig == 1)
				dig = 0;
			else
				dig = (11 - dig);
		}

		// The computed digit is compared as text against the last character.
		if (String.valueOf(dig).equals(ultimoDigito)) return true;
		else return false;
	}

	public static List<ClasseImportacao> ordenarLista(List<ClasseImportacao> lista) {
		//numera os itens na ordem atual da lista
		int contador = 1;
		// Overwrites idExibicao with 1..n following the list's current order.
		for (ClasseImportacao classeImportacao : lista) {
			classeImportacao.setIdExibicao(contador);
			contador++;
		}

		// Sorts the same list in place by those numbers; Collections.sort is stable, so the order
		// matches the numbering just assigned.
		Collections.sort(lista, new Comparator<ClasseImportacao>() {
			@Override
			public int compare(ClasseImportacao c1, ClasseImportacao c2) {
				return Integer.valueOf(c1.getIdExibicao()).compareTo(c2.getIdExibicao());
			}

		});
		// Returns the same list instance the caller passed in, now with its items renumbered.
		return lista;
	}
}
