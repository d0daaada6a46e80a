/*
 * JPA entity for one item of a Pagamento, holding its value, cheque or automatic-debit number,
 * bank document type, bank account and resource source. Three associations (pagamento,
 * cadastroConta, relacionamentoFonteRecurso) are marked @MapeamentoIndireto and paired with
 * transient @AtributoChave fields. Those fields carry, from fixed positions of an import line, a
 * key tied by its mapeamento to a property path of the target class. inicializaTransientes fills
 * those transient fields back from the loaded associations. getNamedQuery builds a count of items
 * sharing the same pagamento, fonte and document type, and montaIdentificadorRegistro identifies a
 * line by empenho, parcela and fonte. Setters pass old and new values to the inherited
 * changeSupport.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoDireto;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.Range;

/**
 * Item de pagamento de empenho (tabela Pagamento_Item): valor e documento bancário.
 */
@Entity
@Table(name = "Pagamento_Item", schema = "TCE")
@NamedQueries({@NamedQuery(name = "ItemPagamento.naoDeveExistir", query = "select count(*) from ItemPagamento obj "
    + "where obj.pagamento = :pagamento "
    + "and (obj.relacionamentoFonteRecurso = :relacionamentoFonteRecurso or (obj.relacionamentoFonteRecurso is null and :relacionamentoFonteRecurso is null)) "
    + "and (obj.tipoDocumentoBancario = :tipoDocumentoBancario or (obj.tipoDocumentoBancario is null and :tipoDocumentoBancario is null))")})
public class ItemPagamento extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    // Generated by the database on insert. It has no setter, and equals and hashCode use it alone.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_ItemPagamento", nullable = false)
    private Integer idItemPagamento;

    // Validation accepts only reference years from 2000 to 2020 inclusive.
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    // Validation accepts months 1 to 12 only.
    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Required, with no position of its own. The Pagamento key on the line is held in the four
    // transient fields below, positions 7 to 34.
    @NotNull(message = "O pagamento é de preenchimento obrigatório.")
    @JoinColumn(name = "id_Pagamentos", referencedColumnName = "id_Pagamentos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private Pagamento pagamento;

    // Positions 7 to 10 give four characters, tied to the path empenho.ano of Pagamento.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = Pagamento.class, mapeamento = "empenho.ano", nomeCampo = "Ano do empenho")
    private Short ano;

    // Positions 11 to 20 give ten characters, tied to the unidade orçamentária number reached
    // through the empenho's dotação.
    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = Pagamento.class, mapeamento = "empenho.dotacao.unidadeOrcamentaria.numeroUnidadeOrcamentaria", nomeCampo = "Unidade orçamentária do empenho")
    private String numeroUnidadeOrcamentaria;

    // Positions 21 to 27 give seven characters, tied to empenho.numeroEmpenho.
    // montaIdentificadorRegistro also shows this span.
    @Transient
    @AtributoChave(inicio = 21, fim = 27, classeAlvo = Pagamento.class, mapeamento = "empenho.numeroEmpenho", nomeCampo = "Número do empenho")
    private String numeroEmpenho;

    // Positions 28 to 34 give seven characters, tied to Pagamento's own numeroParcela.
    @Transient
    @AtributoChave(inicio = 28, fim = 34, classeAlvo = Pagamento.class, mapeamento = "numeroParcela", nomeCampo = "Número da parcela")
    private String numeroParcela;

    // Positions 35 to 50 give 16 characters of text for the value. The column keeps 2 decimal
    // places within 23 digits.
    @NotNull(message = "O valor do pagamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "vl_Pagamento", nullable = false, precision = 23, scale = 2)
    @AtributoSimples(inicio = 35, fim = 50, nomeCampo = "Valor do item de pagamento")
    @Somar
    private BigDecimal valorPagamento;

    // Positions 73 to 87 give 15 characters, within the column's limit of 20.
    @Length(max = 20, message = "O número do cheque deve ter no máximo 20 caracteres.")
    @Column(name = "nu_Cheque", length = 20)
    @AtributoSimples(inicio = 73, fim = 87, nomeCampo = "Número do cheque")
    private String numeroCheque;

    // Positions 88 to 107 give exactly 20 characters, the column width.
    @Length(max = 20, message = "O número do documento de débito deve ter no máximo 20 caracteres.")
    @Column(name = "nu_DebitoAutomatico", length = 20)
    @AtributoSimples(inicio = 88, fim = 107, nomeCampo = "Número do documento de débito automático")
    private String numeroDebitoAutomatico;

    // Optional. Read from the single character at position 114 and matched to
    // TipoDocumentoBancario.numero as an Integer. It is one of the three values the duplicate
    // count compares.
    @JoinColumn(name = "id_TipoDocumentoBancario", referencedColumnName = "id_TipoDocumentoBancario")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoDireto(inicio = 114, fim = 114, classeAlvo = TipoDocumentoBancario.class, mapeamento = "numero", typeParametroMapeamento = Integer.class, nomeCampo = "Tipo do documento bancário")
    private TipoDocumentoBancario tipoDocumentoBancario;

    // Optional. The account is identified through the four transient fields that follow, positions
    // 51 to 72.
    @JoinColumn(name = "id_CadastroContas", referencedColumnName = "id_CadastroContas")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private CadastroConta cadastroConta;

    // Positions 51 to 53 give three characters, tied to the bank number reached through
    // codigoBanco.
    @Transient
    @AtributoChave(inicio = 51, fim = 53, classeAlvo = CadastroConta.class, mapeamento = "codigoBanco.numero", nomeCampo = "Banco da conta")
    private String numeroBanco;

    // Positions 54 to 59 give six characters for the agency.
    @Transient
    @AtributoChave(inicio = 54, fim = 59, classeAlvo = CadastroConta.class, mapeamento = "numeroAgencia", nomeCampo = "Agência da conta")
    private String numeroAgencia;

    // Positions 60 to 71 give twelve characters for the account number.
    @Transient
    @AtributoChave(inicio = 60, fim = 71, classeAlvo = CadastroConta.class, mapeamento = "numeroConta", nomeCampo = "Número da conta")
    private String numeroConta;

    // The single character at position 72, read as a Short and tied to tipoContaBancaria.numero.
    @Transient
    @AtributoChave(inicio = 72, fim = 72, classeAlvo = CadastroConta.class, mapeamento = "tipoContaBancaria.numero", nomeCampo = "Tipo da conta")
    private Short numeroTipoConta;

    // Optional. It is located through codigoFonteRecursoUG and is one of the values the duplicate
    // count compares.
    @JoinColumn(name = "id_RelacionamentoFonteRecurso", referencedColumnName = "id_RelacionamentoFonteRecurso")
    @ManyToOne(fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RelacionamentoFonteRecurso relacionamentoFonteRecurso;

    // Positions 108 to 113 give six characters. montaIdentificadorRegistro shows this same span.
    @Transient
    @AtributoChave(inicio = 108, fim = 113, classeAlvo = RelacionamentoFonteRecurso.class, mapeamento = "codigoFonteRecursoUG", nomeCampo = "Código da fonte de recurso")
    private String codigoFonteRecursoUG;

    // Required, but it has no import annotation, so it must be set on the instance before
    // validation passes.
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_UGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private UnidadeGestora unidadeGestora;

    public ItemPagamento() {
    }

    public Integer getIdItemPagamento() {
        return idItemPagamento;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Pagamento getPagamento() {
        return pagamento;
    }

    public void setPagamento(Pagamento pagamento) {
        Pagamento oldValue = this.pagamento;
        this.pagamento = pagamento;
        changeSupport.firePropertyChange("pagamento", oldValue, pagamento);
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    public void setValorPagamento(BigDecimal valorPagamento) {
        BigDecimal oldValue = this.valorPagamento;
        this.valorPagamento = valorPagamento;
        changeSupport.firePropertyChange("valorPagamento", oldValue, valorPagamento);
    }

    public String getNumeroCheque() {
        return numeroCheque;
    }

    public void setNumeroCheque(String numeroCheque) {
        String oldValue = this.numeroCheque;
        this.numeroCheque = numeroCheque;
        changeSupport.firePropertyChange("numeroCheque", oldValue, numeroCheque);
    }

    public String getNumeroDebitoAutomatico() {
        return numeroDebitoAutomatico;
    }

    public void setNumeroDebitoAutomatico(String numeroDebitoAutomatico) {
        String oldValue = this.numeroDebitoAutomatico;
        this.numeroDebitoAutomatico = numeroDebitoAutomatico;
        changeSupport.firePropertyChange("numeroDebitoAutomatico", oldValue, numeroDebitoAutomatico);
    }

    public TipoDocumentoBancario getTipoDocumentoBancario() {
        return tipoDocumentoBancario;
    }

    public void setTipoDocumentoBancario(TipoDocumentoBancario tipoDocumentoBancario) {
        TipoDocumentoBancario oldValue = this.tipoDocumentoBancario;
        this.tipoDocumentoBancario = tipoDocumentoBancario;
        changeSupport.firePropertyChange("tipoDocumentoBancario", oldValue, tipoDocumentoBancario);
    }

    public CadastroConta getCadastroConta() {
        return cadastroConta;
    }

    public void setCadastroConta(CadastroConta cadastroConta) {
        CadastroConta oldValue = this.cadastroConta;
        this.cadastroConta = cadastroConta;
        changeSupport.firePropertyChange("cadastroConta", oldValue, cadastroConta);
    }

    public RelacionamentoFonteRecurso getRelacionamentoFonteRecurso() {
        return relacionamentoFonteRecurso;
    }

    public void setRelacionamentoFonteRecurso(RelacionamentoFonteRecurso relacionamentoFonteRecurso) {
        RelacionamentoFonteRecurso oldValue = this.relacionamentoFonteRecurso;
        this.relacionamentoFonteRecurso = relacionamentoFonteRecurso;
        changeSupport.firePropertyChange("relacionamentoFonteRecurso", oldValue, relacionamentoFonteRecurso);
    }

    public UnidadeGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(UnidadeGestora unidadeGestora) {
        UnidadeGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = unidadeGestora;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, unidadeGestora);
    }

    // The getters from here down to getCodigoFonteRecursoUG have no setters. Within this class,
    // only inicializaTransientes assigns these fields.
    public Short getAno() {
        return ano;
    }

    public String getNumeroUnidadeOrcamentaria() {
        return numeroUnidadeOrcamentaria;
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    public String getNumeroParcela() {
        return numeroParcela;
    }

    public String getNumeroBanco() {
        return numeroBanco;
    }

    public String getNumeroAgencia() {
        return numeroAgencia;
    }

    public String getNumeroConta() {
        return numeroConta;
    }

    public Short getNumeroTipoConta() {
        return numeroTipoConta;
    }

    public String getCodigoFonteRecursoUG() {
        return codigoFonteRecursoUG;
    }

    @Override
    public int hashCode() {
        // Only the id feeds the hash, so it is 0 while the instance is unsaved, consistent with
        // equals.
        return (getIdItemPagamento() != null ? getIdItemPagamento().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ItemPagamento)) {
            return false;
        }
        ItemPagamento other = (ItemPagamento) object;
        // Integer.equals(null) returns false, so a saved item never equals an unsaved one, and two
        // unsaved items differ unless they are the same instance.
        return this.getIdItemPagamento() != null && this.getIdItemPagamento().equals(other.getIdItemPagamento());
    }

    @Override
    public String toString() {
        // Cheque and débito are appended only when non-null. The pagamento part calls that
        // association's own toString, which may load it.
        return "Valor: " + getValorPagamento()
                + (getNumeroCheque() != null ? " Cheque: " + getNumeroCheque() : "")
                + (getNumeroDebitoAutomatico() != null ? " Débito: " + getNumeroDebitoAutomatico() : "")
                + (getPagamento() != null ? " " + getPagamento().toString() : "");
    }

    // obj must be an ItemPagamento, or the cast throws. The query compares the two optional
    // associations in a null-safe way: in JPQL, x = null is never true, so the extra "both null"
    // branch lets an item with no fonte and no document type match a stored item on the same
    // pagamento with both unset. A nonzero count means such an item already exists.
    public Query getNamedQuery(Object obj, EntityManager em) {
        ItemPagamento entity = (ItemPagamento) obj;
        Query q = em.createNamedQuery("ItemPagamento.naoDeveExistir");
        q.setParameter("pagamento", entity.getPagamento());
        q.setParameter("relacionamentoFonteRecurso", entity.getRelacionamentoFonteRecurso());
        q.setParameter("tipoDocumentoBancario", entity.getTipoDocumentoBancario());
        return q;
    }

    public void inicializaTransientes() {
        if (pagamento != null) {
            // Called before the four getters below, so the values copied here reflect whatever
            // Pagamento's own inicializaTransientes sets.
            pagamento.inicializaTransientes();
            ano = pagamento.getAno();
            numeroUnidadeOrcamentaria = pagamento.getNumeroUnidadeOrcamentaria();
            numeroEmpenho = pagamento.getNumeroEmpenho();
            numeroParcela = pagamento.getNumeroParcela();
        }
        if (cadastroConta != null) {
            // Reads through codigoBanco and tipoContaBancaria without checks, so the conta needs
            // both associations present.
            numeroBanco = cadastroConta.getCodigoBanco().getNumero();
            numeroAgencia = cadastroConta.getNumeroAgencia();
            numeroConta = cadastroConta.getNumeroConta();
            numeroTipoConta = cadastroConta.getTipoContaBancaria().getNumero();
        }
        if (relacionamentoFonteRecurso != null) {
            codigoFonteRecursoUG = relacionamentoFonteRecurso.getCodigoFonteRecursoUG();
        }
    }

    public String montaIdentificadorRegistro(String row) {
        try {
            // substring(20, 27), (27, 34) and (107, 113) take 1-based positions 21-27, 28-34 and
            // 108-113, the spans of numeroEmpenho, numeroParcela and codigoFonteRecursoUG. A row
            // shorter than 113 characters, or a null row, throws and falls to the catch.
            return " Id: Número do empenho " + row.substring(20, 27) + ", Número da parcela " + row.substring(27, 34)
                    + ", Fonte de recurso " + row.substring(107, 113);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
